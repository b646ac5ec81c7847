package cn.zx.android.client.engine;

/**
 * The thread that runs the game on a surface. The surface view starts it, hands it the touches and
 * stops it by clearing running; the activity forwards pause and resume.
 */
public abstract class GameThread extends Thread {
    /** The game loop runs while this is set. */
    public volatile boolean running = false;
    /** Set once the surface is gone; the loop then ends at its next frame. */
    private volatile boolean stopped = false;

    /** Ends the game loop, also when the game is still loading and has yet to set running. */
    public final void stopGame() {
        stopped = true;
        running = false;
        interrupt();
    }

    protected final boolean isStopped() {
        return stopped;
    }

    /** Queues a touch given in surface pixels (MotionEvent action 0 down, 1 up, 2 move, 3 cancel). */
    public abstract void postTouch(int action, float x, float y);

    public void onPause() {
    }

    public void onResume() {
    }
}
