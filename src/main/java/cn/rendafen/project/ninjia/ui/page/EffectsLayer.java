package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;

/**
 * Level-choice foreground (PAGE_LEVELCHOOSEFG, kept in NinjaGameView.effectsLayer): the lamp-light
 * strip 153 dengguang across the top of the screen, over the level-choice pages.
 */
public final class EffectsLayer extends GamePage {

    Panel lights = null;

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.lights = new Panel();
        this.lights.renderer = new ImageRenderer(this.lights, NinjaGameView.getSprite(153));
    }

    @Override
    public final void buildUi() {
        this.addComponent(this.lights, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getSprite(153).getHeight());
    }

    @Override
    public final void onLeave() {
        this.lights = null;
    }
}
