/*
 * Constants only, each rectangle given as x, y, width and height; the about, help and sound
 * buttons form a row of 74 px squares 10 px apart along y = 396.
 */
package cn.rendafen.project.ninjia.ui.page;

/**
 * Places of the main cover's widgets (MainPage) on the 800x480 design surface.
 */
final class MenuLayout {
    static final int LEFT_BANNER_X = 0, LEFT_BANNER_Y = 0, LEFT_BANNER_WIDTH = 800, LEFT_BANNER_HEIGHT = 480;
    static final int RIGHT_BANNER_X = 290, RIGHT_BANNER_Y = 20, RIGHT_BANNER_WIDTH = 497, RIGHT_BANNER_HEIGHT = 263;
    static final int START_X = 556, START_Y = 285, START_WIDTH = 224, START_HEIGHT = 115;
    static final int ABOUT_X = 20, ABOUT_Y = 396, ABOUT_WIDTH = 74, ABOUT_HEIGHT = 74;
    static final int HELP_X = 104, HELP_Y = 396, HELP_WIDTH = 74, HELP_HEIGHT = 74;
    static final int SOUND_X = 188, SOUND_Y = 396, SOUND_WIDTH = 74, SOUND_HEIGHT = 74;
    static final int QUIT_X = 672, QUIT_Y = 410, QUIT_WIDTH = 118, QUIT_HEIGHT = 60;
    static final int SHOP_X = 280, SHOP_Y = 380, SHOP_WIDTH = 90, SHOP_HEIGHT = 90;

    /**
     * Private, so the class is never instantiated.
     */
    private MenuLayout() {
    }
}
