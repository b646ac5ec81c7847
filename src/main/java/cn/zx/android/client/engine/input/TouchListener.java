package cn.zx.android.client.engine.input;

/**
 * Receives the touches the game view dispatches; each hook returns whether it took the touch.
 * A hold is a frame in which a pressed touch did not move.
 */
public interface TouchListener {
    boolean onTouchDown(TouchEvent event);

    boolean onTouchMove(TouchEvent event);

    boolean onTouchHold(TouchEvent event);

    boolean onTouchUp(TouchEvent event);

    boolean onTouchCancel(TouchEvent event);
}
