package cn.zx.android.client.engine.ui.fx.anim;

import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.anim.action.Action;

/**
 * Sets the targets' offset (offsetX, offsetY) to one pair of table entries per step. An entering
 * pass plays the tables first to last, a leaving one last to first; reversed mirrors the offsets.
 */
public class MoveTween extends Action {
    private int[] dx;
    private int[] dy;
    private boolean reversed;

    public MoveTween() {
        this(new int[0], new int[0], true);
    }

    public MoveTween(int[] dx, int[] dy, boolean entering) {
        super(entering);
        this.dx = dx;
        this.dy = dy;
    }

    /** Moves from the offset 0 to (x, y) in the given number of steps (leaving: back to 0). */
    public void moveBy(float x, float y, int frames, boolean entering) {
        this.dx = new int[frames + 1];
        this.dy = new int[frames + 1];
        for (int i = 0; i <= frames; i++) {
            this.dx[i] = (int) (x * i / frames);
            this.dy[i] = (int) (y * i / frames);
        }
        this.forward = entering;
    }

    public void setEntering(boolean entering) {
        this.forward = entering;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    protected int length() {
        return Math.min(this.dx.length, this.dy.length);
    }

    @Override
    protected void apply(Component target, int step) {
        int sign = this.reversed ? -1 : 1;
        target.offsetX = sign * this.dx[step];
        target.offsetY = sign * this.dy[step];
    }
}
