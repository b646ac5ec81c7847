package cn.zx.android.client.engine;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity. The running one is reachable through getInstance() from the engine and the
 * game; the subclass releases its resources in release() and quits in exitGame().
 */
public abstract class GActivity extends Activity {
    private static GActivity instance = null;

    public static GActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /** Tells the running game that it goes to the background. */
    @Override
    protected void onPause() {
        super.onPause();
        if (GameView.current() != null) {
            GameView.current().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GameView.current() != null) {
            GameView.current().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /** Frees what the game holds; called when the activity is destroyed. */
    public abstract void release();

    /** Stops the game and leaves the program. */
    public abstract void exitGame();
}
