package cn.zx.android.client.engine.ui.anim.action;

import java.util.Vector;

import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.core.Updatable;
import cn.zx.android.client.engine.ui.Component;

/**
 * Base of the tweens: a pass of length() steps, one step per update(), applied to every target.
 * A forward pass plays its steps first to last, a backward one last to first. start() begins a
 * pass, setDelay(n) begins one after n updates. When a pass ends the finish event goes to its
 * listener; unless the action repeats, the event is then dropped, so a restarted pass fires only
 * an event set again.
 */
public abstract class Action implements Updatable {
    /** Updates between two consecutive play orders (setOrder). */
    static final int ORDER_FRAMES = 4;

    protected final Vector<Component> targets = new Vector<Component>();
    protected boolean forward;
    protected boolean running;
    protected int frame;
    protected int delay;
    protected int order;
    protected boolean repeat;
    protected GameEvent onFinish;
    protected GameEvent onStop;

    protected Action(boolean forward) {
        this.forward = forward;
    }

    /** Number of steps of one pass. */
    protected abstract int length();

    /** Applies step (0 .. length()-1, already turned for a backward pass) to one target. */
    protected abstract void apply(Component target, int step);

    /** A new pass begins its first step: nothing by default. */
    protected void begin() {
    }

    public void setTargets(Component... components) {
        this.targets.clear();
        addTargets(components);
    }

    public void addTargets(Component... components) {
        for (Component c : components) {
            this.targets.add(c);
        }
    }

    public void clearTargets() {
        this.targets.clear();
    }

    public void setOnFinish(GameEvent event) {
        this.onFinish = event;
    }

    public void setOnStop(GameEvent event) {
        this.onStop = event;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** Place in a sequence: start() waits order * ORDER_FRAMES updates. */
    public void setOrder(int order) {
        this.order = order;
    }

    public void start() {
        setDelay(this.order * ORDER_FRAMES);
    }

    public void setDelay(int frames) {
        this.frame = 0;
        this.delay = frames;
        this.running = true;
    }

    public void reset() {
        this.running = false;
        this.frame = 0;
        this.delay = 0;
    }

    @Override
    public void update() {
        if (!this.running) {
            return;
        }
        if (this.delay > 0) {
            --this.delay;
            return;
        }
        int length = length();
        if (this.frame == 0) {
            begin();
        }
        if (this.frame < length) {
            int step = this.forward ? this.frame : length - 1 - this.frame;
            for (int i = 0; i < this.targets.size(); i++) {
                apply(this.targets.get(i), step);
            }
            ++this.frame;
        }
        if (this.frame >= length) {
            finish();
        }
    }

    /** Ends the pass: the finish event, then the stop event, go to their listeners. */
    protected void finish() {
        this.running = false;
        GameEvent finish = this.onFinish;
        if (!this.repeat) {
            this.onFinish = null;
        }
        fire(finish);
        fire(this.onStop);
    }

    private static void fire(GameEvent event) {
        if (event != null) {
            event.getListener().handleEvent(event.getId(), event.getArgs());
        }
    }
}
