package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * A full-screen effect shown over play while a banana mode lasts (PAGE_EFF_DOUBLE, _FROZEN,
 * _CRAZE): one screen-sized panel drawn by the painter its subclass makes. The scene closes it
 * with onPause when the mode ends.
 */
public abstract class EffectPage extends GamePage {
    Panel effectLayer = null;

    protected abstract Renderer createPainter(Panel node);

    @Override
    public void buildBackground() {
    }

    @Override
    public void buildForeground() {
        this.effectLayer = new Panel();
        this.effectLayer.renderer = createPainter(this.effectLayer);
    }

    @Override
    public void onLeave() {
        this.effectLayer = null;
    }

    @Override
    public void buildUi() {
        addComponent(this.effectLayer, 0, 0, NinjaGameView.getInstance().screenSize.width,
                NinjaGameView.getInstance().screenSize.height);
    }
}
