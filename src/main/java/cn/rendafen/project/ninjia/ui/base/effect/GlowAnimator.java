package cn.rendafen.project.ninjia.ui.base.effect;

import cn.zx.android.client.engine.ui.fx.anim.FadeTween;

/**
 * Makes its targets light up: shows them and brings their alpha from 0 to full.
 */
public class GlowAnimator extends FadeTween {
    private static final int[] GLOW = {0, 48, 96, 160, 224, 255};

    public GlowAnimator() {
        super(true, GLOW);
    }
}
