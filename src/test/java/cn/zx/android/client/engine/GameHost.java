package cn.zx.android.client.engine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.rendafen.project.ninjia.MainActivity;

/**
 * Plays the Android host's part for the game under Robolectric: it creates MainActivity, tells the game view that its
 * surface exists (and gives it a canvas to post its frames to, as a device's surface does), delivers touches given in
 * design coordinates as MotionEvents, keeps the main looper running while the game's own thread runs its loop, and reads
 * what the game drew from the renderer's back buffer as a frame is posted.
 */
public final class GameHost {
    private static final int STEP_MS = 20;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final GameSurfaceView view;
    private final HostSurface surface;

    private GameHost() {
        // A device knows how long its media play; Robolectric's player is told here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        view = (GameSurfaceView) content.getChildAt(0);
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        surface = new HostSurface(screen.widthPixels, screen.heightPixels);
        view.surfaceCreated(surface);
    }

    /** Starts the program as the host would and lets it run for waitMs. */
    public static GameHost start(long waitMs) {
        GameHost host = new GameHost();
        host.waitFor(waitMs);
        return host;
    }

    /** Lets the game run for ms while the main looper keeps delivering what the game posts to it. */
    public void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Waits until the condition holds, at most ms; returns whether it did. */
    public boolean waitUntil(long ms, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                GameView game = GameView.current();
                if (game != null) {
                    System.err.println("GameHost: gave up waiting; the game thread (" + game.getState() + ") is at:");
                    for (StackTraceElement e : game.getStackTrace()) {
                        System.err.println("\tat " + e);
                    }
                }
                return false;
            }
            waitFor(STEP_MS * 5);
        }
        return true;
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitFor(60);
        touch(MotionEvent.ACTION_UP, x, y);
        waitFor(200);
    }

    /** A swipe from (x1,y1) to (x2,y2) over ms, in steps of about one frame. */
    public void swipe(int x1, int y1, int x2, int y2, int ms) {
        int steps = Math.max(2, ms / 40);
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= steps; i++) {
            waitFor(ms / steps);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitFor(100);
    }

    /** A touch at design coordinates, turned into surface pixels as the letterbox places the design area. */
    public void touch(int action, int x, int y) {
        float px = x;
        float py = y;
        if (GameConfig.fixedSize && GameRenderer.dstRect != null) {
            px = GameRenderer.dstRect.left + x * GameRenderer.dstRect.width() / (float) GameConfig.designWidth;
            py = GameRenderer.dstRect.top + y * GameRenderer.dstRect.height() / (float) GameConfig.designHeight;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types text into the shown Android text dialog and presses its positive button, as a player would. */
    public void type(String text) {
        // the game asks the UI thread for the dialog; a loaded machine may take a while to show it
        waitUntil(10000, () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(300);
    }

    /** The shown top-level component of that class, or null. */
    public <T> T shown(Class<T> type) {
        GameView game = GameView.current();
        for (Object c : game == null ? java.util.Collections.emptyList() : game.components) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    /** The back buffer as the game has drawn it so far, posted or not. */
    public Bitmap drawn() {
        return GameView.current().display.backBuffer.getBitmap();
    }

    /** A copy of the back buffer the game draws into, taken as the game posts a whole frame. */
    public Bitmap frame() {
        surface.shot = null;
        surface.wanted = true;
        long end = System.currentTimeMillis() + 2000;
        while (surface.wanted && System.currentTimeMillis() < end) {
            waitFor(STEP_MS);
        }
        if (surface.shot != null) {
            return surface.shot;
        }
        // the game posts no frames (it is in the background)
        surface.wanted = false;
        return drawn().copy(Bitmap.Config.ARGB_8888, false);
    }

    public void shot(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Ends the game's thread and the activity. */
    public void stop() {
        GameView game = GameView.current();
        if (game != null) {
            game.running = false;
            game.interrupt();
        }
        view.surfaceDestroyed(surface);
        controller.pause().stop().destroy();
        if (game != null) {
            // A device ends the game's process with the activity; here the next start shares this JVM, so a game
            // thread still held in a page's own loop is ended too.
            try {
                game.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (game.isAlive()) {
                System.err.println("GameHost: game thread still running after stop, ending it");
                game.stop();
            }
        }
    }

    /** The game view's surface: its canvas holds the screen's pixels, and a posted frame is where a shot is taken. */
    private static final class HostSurface implements SurfaceHolder {
        private final Bitmap screen;
        volatile boolean wanted;
        volatile Bitmap shot;

        HostSurface(int width, int height) {
            screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(screen);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (wanted) {
                shot = GameView.current().display.backBuffer.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                wanted = false;
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, screen.getWidth(), screen.getHeight());
        }

        @Override
        public android.view.Surface getSurface() {
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
