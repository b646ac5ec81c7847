package cn.zx.android.client.engine.ui.effect.basic;

import cn.zx.android.client.engine.ui.fx.anim.ScaleTween;

/**
 * A component's entrance of a given kind; kind 0 (the result plate) drops in from three times its
 * size.
 */
public class ComponentEffect extends ScaleTween {
    private static final float[][] KINDS = {
        {3.0f, 2.5f, 2.0f, 1.6f, 1.3f, 1.1f, 1.0f},
    };

    public ComponentEffect(byte kind) {
        super(KINDS[kind], KINDS[kind].length);
    }
}
