package cn.zx.android.client.engine;

import cn.zx.android.client.engine.screen.Screen;

/**
 * An event bound to a button, grid, animation or tween: when it fires, its listener's
 * handleEvent(id, args) runs.
 */
public final class GameEvent {
    private final Screen listener;
    private final int id;
    private final Object[] args;

    private GameEvent(Screen listener, int id, Object[] args) {
        this.listener = listener;
        this.id = id;
        this.args = args;
    }

    /** args may be null; the listener then receives null. */
    public static GameEvent create(Screen listener, int id, Object[] args) {
        return new GameEvent(listener, id, args);
    }

    public Screen getListener() {
        return listener;
    }

    public int getId() {
        return id;
    }

    public Object[] getArgs() {
        return args;
    }
}
