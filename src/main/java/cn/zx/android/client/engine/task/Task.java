package cn.zx.android.client.engine.task;

/**
 * A job a scene ticks once per frame while it is active: start() prepares and activates it, tick()
 * runs update(), and stop() deactivates it.
 */
public abstract class Task {
    protected boolean active = false;

    public boolean isActive() {
        return active;
    }

    public abstract void prepare();

    public void start() {
        prepare();
        active = true;
    }

    public void update() {
    }

    public void stop() {
        active = false;
    }

    public final void tick() {
        update();
    }
}
