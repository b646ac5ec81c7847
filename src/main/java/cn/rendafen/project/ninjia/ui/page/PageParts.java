package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;

/**
 * The parts the menu pages build alike: the dimming backdrop, image panels and buttons, where the
 * title, the corner buttons and a closable board go, and the way back to another page.
 */
final class PageParts {

    private PageParts() {
    }

    static Backdrop shade(int style) {
        Backdrop shade = new Backdrop();
        shade.setStyle(style);
        return shade;
    }

    static Panel imagePanel(int spriteId) {
        Panel panel = new Panel();
        panel.renderer = new ImageRenderer(panel, NinjaGameView.getSprite(spriteId));
        return panel;
    }

    static Button imageButton(int spriteId, GameEvent onClick) {
        Button button = new Button();
        button.renderer = new ImageRenderer(button, NinjaGameView.getSprite(spriteId));
        button.setOnClick(onClick);
        return button;
    }

    /** Adds the title at the given top, centred across the screen, at its sprite's size. */
    static void addCentredTitle(GamePage page, Panel title, int spriteId, int top) {
        Image image = NinjaGameView.getSprite(spriteId);
        page.addComponent(title, (NinjaGameView.getInstance().screenSize.width - image.getWidth()) / 2, top, image.getWidth(), image.getHeight());
    }

    /** Adds the button 10 pixels in from the bottom-left corner of the screen. */
    static void addBottomLeft(GamePage page, Button button, int spriteId) {
        Image image = NinjaGameView.getSprite(spriteId);
        page.addComponent(button, 10, NinjaGameView.getInstance().screenSize.height - image.getHeight() - 10, image.getWidth(), image.getHeight());
    }

    /** Adds the button 10 pixels above the bottom of the screen and 10 pixels left of right. */
    static void addBottomRight(GamePage page, Button button, int spriteId, int right) {
        Image image = NinjaGameView.getSprite(spriteId);
        page.addComponent(button, right - image.getWidth() - 10, NinjaGameView.getInstance().screenSize.height - image.getHeight() - 10, image.getWidth(), image.getHeight());
    }

    /** Adds the shade over the screen, the board centred on it and exit (285) on the board's top-right corner. */
    static void addBoardWithExit(GamePage page, Backdrop shade, Component board, int boardSpriteId, Button exitButton) {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image back = NinjaGameView.getSprite(boardSpriteId);
        Image exit = NinjaGameView.getSprite(285);
        int left = (width - back.getWidth()) / 2;
        int top = (height - back.getHeight()) / 2;
        page.addComponent(shade, 0, 0, width, height);
        page.addComponent(board, left, top, back.getWidth(), back.getHeight());
        page.addComponent(exitButton, left + back.getWidth() - exit.getWidth(), top, exit.getWidth(), exit.getHeight());
    }

    /** Closes the page, has the view renew its layers and opens target. */
    static void leaveTo(GamePage page, PageType target) {
        page.onPause();
        NinjaGameView.getInstance().notifyLayersChanged();
        GamePage.open(target, null);
    }

    /** Closes the page and opens the shop, which returns to returnTo. */
    static void openShop(GamePage page, PageType returnTo) {
        page.onPause();
        GamePage.open(PageType.PAGE_SHOP, new Object[]{PageType.PAGE_SHOP, returnTo});
    }
}
