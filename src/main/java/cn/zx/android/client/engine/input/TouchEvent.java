package cn.zx.android.client.engine.input;

/**
 * One touch in design coordinates: the action (MotionEvent codes: 0 down, 1 up, 2 move or hold,
 * 3 cancel), the point and its movement since the previous event of the same touch.
 */
public final class TouchEvent {
    private final int action;
    private final int x;
    private final int y;
    private final int deltaX;
    private final int deltaY;

    public TouchEvent(int action, int x, int y, int deltaX, int deltaY) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    public int getAction() {
        return action;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }
}
