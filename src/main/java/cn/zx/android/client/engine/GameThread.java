package cn.zx.android.client.engine;

/**
 * The thread that runs the game on a surface. The surface view starts it, hands it the touches and
 * stops it by clearing running; the activity forwards pause and resume.
 */
public abstract class GameThread extends Thread {
    /** The game loop runs while this is set. */
    public volatile boolean running = false;

    /** Queues a touch given in surface pixels (MotionEvent action 0 down, 1 up, 2 move, 3 cancel). */
    public abstract void postTouch(int action, float x, float y);

    public void onPause() {
    }

    public void onResume() {
    }
}
