package cn.rendafen.project.ninjia.ui.page;

import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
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
        this.shade = PageParts.shade(9);
        this.board = PageParts.imagePanel(23);
        this.exitButton = PageParts.imageButton(285, GameEvent.create(this, 10016, null));
    }

    @Override
    public final void buildUi() {
        PageParts.addBoardWithExit(this, this.shade, this.board, 23, this.exitButton);
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.board = null;
        this.exitButton = null;
    }
}
