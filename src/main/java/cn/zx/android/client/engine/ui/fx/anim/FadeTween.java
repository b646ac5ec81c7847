package cn.zx.android.client.engine.ui.fx.anim;

import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.anim.action.Action;

/**
 * Sets the targets' alpha to one table entry per step (values above 255 count as 255). The
 * targets are shown when a pass begins. Without a table it fades them out.
 */
public class FadeTween extends Action {
    private static final int[] FADE_OUT = {255, 224, 192, 160, 128, 96, 64, 32, 0};

    private final int[] alphas;

    public FadeTween() {
        this(true, FADE_OUT);
    }

    public FadeTween(boolean forward, int[] alphas) {
        super(forward);
        this.alphas = alphas;
    }

    @Override
    protected int length() {
        return this.alphas.length;
    }

    @Override
    protected void begin() {
        for (int i = 0; i < this.targets.size(); i++) {
            this.targets.get(i).setVisible(true);
        }
    }

    @Override
    protected void apply(Component target, int step) {
        target.setAlpha(Math.min(255, Math.max(0, this.alphas[step])));
    }
}
