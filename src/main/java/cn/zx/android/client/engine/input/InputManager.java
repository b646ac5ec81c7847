package cn.zx.android.client.engine.input;

import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The touch listeners outside the shown components (a play scene registers itself here). The last
 * one added is asked first; the first that takes a touch ends its dispatch.
 */
public final class InputManager {
    private static final InputManager instance = new InputManager();
    private final CopyOnWriteArrayList<TouchListener> listeners = new CopyOnWriteArrayList<TouchListener>();

    private InputManager() {
    }

    public static InputManager getInstance() {
        return instance;
    }

    public void addListener(TouchListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /** Hands the touch to the listeners, last added first; true when one took it. */
    public boolean dispatch(TouchEvent event) {
        Object[] snapshot = listeners.toArray();
        for (int i = snapshot.length - 1; i >= 0; i--) {
            if (deliver((TouchListener) snapshot[i], event)) {
                return true;
            }
        }
        return false;
    }

    /** Calls the listener's hook for the event's action (a move with no movement is a hold). */
    public static boolean deliver(TouchListener listener, TouchEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return listener.onTouchDown(event);
            case MotionEvent.ACTION_UP:
                return listener.onTouchUp(event);
            case MotionEvent.ACTION_MOVE:
                if (event.getDeltaX() == 0 && event.getDeltaY() == 0) {
                    return listener.onTouchHold(event);
                }
                return listener.onTouchMove(event);
            default:
                return listener.onTouchCancel(event);
        }
    }
}
