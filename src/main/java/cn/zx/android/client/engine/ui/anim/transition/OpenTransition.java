package cn.zx.android.client.engine.ui.anim.transition;

import cn.zx.android.client.engine.ui.fx.anim.FadeTween;

/**
 * A dialog's entrance: shows its parts and fades them in.
 */
public class OpenTransition extends FadeTween {
    private static final int[] ALPHAS = {0, 64, 128, 192, 255};

    public OpenTransition() {
        super(true, ALPHAS);
    }
}
