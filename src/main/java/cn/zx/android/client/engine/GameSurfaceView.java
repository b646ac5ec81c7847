package cn.zx.android.client.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's view: when its surface exists it creates the game thread and starts it, it passes the
 * touches on to that thread, and it stops the thread when the surface goes away.
 */
public abstract class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private GameThread thread = null;

    public GameSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    /** Makes the thread that runs the game on this holder. */
    public abstract GameThread createGameThread(SurfaceHolder holder);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread = createGameThread(holder);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (thread != null) {
            thread.stopGame();
            thread = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (thread == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action <= MotionEvent.ACTION_CANCEL) {
            thread.postTouch(action, event.getX(), event.getY());
        }
        return true;
    }
}
