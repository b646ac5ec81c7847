package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;

/**
 * Full-screen page with no events. Its only panel draws a short frame animation through
 * FrameAnimSprite.
 */
public final class BackdropPage extends GamePage {
    cn.zx.android.client.engine.ui.Panel layer = null;

    @Override
    public final void createEvents() {
    }

    @Override
    public final void createWidgets() {
        this.layer = new cn.zx.android.client.engine.ui.Panel();
        this.layer.renderer = new FrameAnimSprite(this, this.layer);
    }

    @Override
    public final void destroyWidgets() {
        this.layer = null;
    }

    @Override
    public final void layoutWidgets() {
        // The panel covers the whole screen, so frames are centred on the screen.
        placeWidget(this.layer, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
    }
}
