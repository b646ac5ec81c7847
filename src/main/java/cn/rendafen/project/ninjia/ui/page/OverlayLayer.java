package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;

/**
 * Level-choice background (PAGE_LEVELCHOOSEBG, kept in NinjaGameView.overlayLayer): the cover art
 * 357 over the whole screen, opened under the help, about, shop, chapter and stage pages. It stays
 * in the view until notifyLayersChanged dismisses every layer.
 */
public final class OverlayLayer extends GamePage {

    Panel background = null;

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.background = new Panel();
        this.background.renderer = new ImageRenderer(this.background, NinjaGameView.getSprite(357));
    }

    @Override
    public final void buildUi() {
        this.addComponent(this.background, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
    }

    @Override
    public final void onLeave() {
        this.background = null;
    }
}
