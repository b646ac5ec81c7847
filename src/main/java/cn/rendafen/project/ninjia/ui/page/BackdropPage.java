/*
 * Shows a screen-sized panel painted by FrameAnimSprite, which steps through the current chapter's
 * comic frames and then restarts the game.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;

public final class BackdropPage extends GamePage {
    cn.zx.android.client.engine.ui.Panel layer = null;

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.layer = new cn.zx.android.client.engine.ui.Panel();
        this.layer.renderer = new FrameAnimSprite(this, this.layer);
    }

    @Override
    public final void onLeave() {
        this.layer = null;
    }

    @Override
    public final void buildUi() {
        // Needs buildForeground to have run first, because layer is null until then and again
        // after onLeave.
        addComponent(this.layer, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
    }
}
