package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;

/**
 * Endless mode page (PAGE_ENDLESS; nothing opens it and the game has no endless mode): the board
 * 23 over a dimmed screen with exit (285), which closes it.
 */
public final class EndlessPage extends GamePage {

    Backdrop shade = null;
    Panel board = null;
    Button exitButton = null;

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            this.onPause();
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.shade = new Backdrop();
        this.shade.setStyle(9);
        this.board = new Panel();
        this.board.renderer = new ImageRenderer(this.board, NinjaGameView.getSprite(23));
        this.exitButton = new Button();
        this.exitButton.renderer = new ImageRenderer(this.exitButton, NinjaGameView.getSprite(285));
        this.exitButton.setOnClick(GameEvent.create(this, 10016, null));
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image back = NinjaGameView.getSprite(23);
        Image exit = NinjaGameView.getSprite(285);
        int left = (width - back.getWidth()) / 2;
        int top = (height - back.getHeight()) / 2;
        this.addComponent(this.shade, 0, 0, width, height);
        this.addComponent(this.board, left, top, back.getWidth(), back.getHeight());
        this.addComponent(this.exitButton, left + back.getWidth() - exit.getWidth(), top, exit.getWidth(), exit.getHeight());
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.board = null;
        this.exitButton = null;
    }
}
