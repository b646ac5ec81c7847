package cn.zx.android.client.engine.ui.fx.anim;

import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.anim.action.Action;

/**
 * Scales the targets about their pivots, one table entry per step, over a given number of steps;
 * past the end of the table the last entry holds. The targets are shown when a pass begins.
 * Without a table it pops them in from twice their size.
 */
public class ScaleTween extends Action {
    private static final float[] POP_IN = {2.0f, 1.7f, 1.4f, 1.2f, 1.1f, 1.0f};

    private final float[] scales;
    private final int frames;

    public ScaleTween() {
        this(POP_IN, POP_IN.length);
    }

    public ScaleTween(float[] scales, int frames) {
        super(true);
        this.scales = scales;
        this.frames = frames;
    }

    @Override
    protected int length() {
        return this.frames;
    }

    @Override
    protected void begin() {
        for (int i = 0; i < this.targets.size(); i++) {
            this.targets.get(i).setVisible(true);
        }
    }

    @Override
    protected void apply(Component target, int step) {
        float scale = this.scales[Math.min(step, this.scales.length - 1)];
        target.setScale(scale, scale);
    }
}
