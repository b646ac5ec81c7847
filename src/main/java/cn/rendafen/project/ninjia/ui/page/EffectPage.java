package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * A banana-time overlay: one screen-sized layer painted by the subclass's renderer. It takes no
 * touches, so the player keeps slicing underneath; the scene closes it when banana time ends.
 */
public abstract class EffectPage extends GamePage {
    Panel layer = null;

    protected abstract Renderer createPainter(Panel node);

    @Override
    public void buildBackground() {
    }

    @Override
    public void buildForeground() {
        layer = new Panel();
        layer.renderer = createPainter(layer);
    }

    @Override
    public void buildUi() {
        addComponent(layer, 0, 0, NinjaGameView.getInstance().screenSize.width,
                NinjaGameView.getInstance().screenSize.height);
    }

    @Override
    public void onLeave() {
    }
}
