package cn.zx.android.client.engine.ui.anim.transition;

import cn.zx.android.client.engine.ui.fx.anim.FadeTween;

/**
 * A dialog's exit: fades its parts out; the finish event usually closes the page.
 */
public class CloseTransition extends FadeTween {
    private static final int[] ALPHAS = {255, 192, 128, 64, 0};

    public CloseTransition() {
        super(true, ALPHAS);
    }
}
