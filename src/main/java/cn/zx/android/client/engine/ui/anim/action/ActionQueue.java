package cn.zx.android.client.engine.ui.anim.action;

import java.util.Vector;

import cn.zx.android.client.engine.ui.Component;

/**
 * Plays its actions one after another, each starting when the one before it ends; a forward
 * queue from the first added, a backward one from the last. The queue finishes after the last.
 */
public class ActionQueue extends Action {
    private final Vector<Action> actions;
    private int current;

    public ActionQueue(int capacity, boolean forward) {
        super(forward);
        this.actions = new Vector<Action>(capacity);
    }

    public void add(Action action) {
        this.actions.add(action);
    }

    @Override
    protected int length() {
        return this.actions.size();
    }

    @Override
    protected void apply(Component target, int step) {
    }

    @Override
    public void setDelay(int frames) {
        super.setDelay(frames);
        this.current = 0;
    }

    @Override
    public void update() {
        if (!this.running || this.delay > 0 || this.actions.isEmpty()) {
            super.update();
            return;
        }
        Action action = this.actions.get(this.forward ? this.current : this.actions.size() - 1 - this.current);
        if (this.frame == this.current) {
            action.start();
            ++this.frame;
        }
        action.update();
        if (!action.running && ++this.current == this.actions.size()) {
            finish();
        }
    }
}
