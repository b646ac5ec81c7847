package cn.rendafen.project.ninjia.ui.page;

/**
 * Places of the character choice widgets (CharacterSelectPage) on the 800x480 design surface.
 */
final class PageLayout {
    static final int BG_X = 0, BG_Y = 0, BG_WIDTH = 800, BG_HEIGHT = 480;
    static final int PORTRAIT_X = 470, PORTRAIT_Y = 40, PORTRAIT_WIDTH = 320, PORTRAIT_HEIGHT = 190;
    static final int BACK_X = 676, BACK_Y = 5, BACK_WIDTH = 118, BACK_HEIGHT = 60;
    static final int CONFIRM_X = 590, CONFIRM_Y = 365, CONFIRM_WIDTH = 204, CONFIRM_HEIGHT = 107;

    private PageLayout() {
    }
}
