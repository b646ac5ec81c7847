/*
 * Runs a GameSurfaceView subclass through surface creation and destruction. It checks the order of
 * GameView's start-up hooks, that touches reach an InputManager listener in design coordinates
 * with deltas, that images are cached and that loaded strings are formatted. Game logs each hook
 * in the static steps list and blocks in onCreateScene on sceneGate, so the test can act while the
 * game thread is held before its loop. View installs that Game as the game thread. The lists are
 * CopyOnWriteArrayLists because the game thread writes them while the test thread reads them.
 */
package cn.zx.android.client.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cn.zx.android.client.engine.input.InputManager;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.input.TouchListener;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameViewTest {

    /** Records each hook it gets as "action x,y dx,dy". */
    static class Recorder implements TouchListener {
        final List<String> log = new CopyOnWriteArrayList<String>();

        private boolean add(String hook, TouchEvent e) {
            log.add(hook + " " + e.getX() + "," + e.getY() + " " + e.getDeltaX() + "," + e.getDeltaY());
            return true;
        }

        public boolean onTouchDown(TouchEvent e) {
            return add("down", e);
        }

        public boolean onTouchMove(TouchEvent e) {
            return add("move", e);
        }

        public boolean onTouchHold(TouchEvent e) {
            // Holds are not logged, so only down, move, up and cancel can appear.
            return true;
        }

        public boolean onTouchUp(TouchEvent e) {
            return add("up", e);
        }

        public boolean onTouchCancel(TouchEvent e) {
            return add("cancel", e);
        }
    }

    /** What the game ran, in order (the constructor's steps run before any field is set). */
    static final List<String> steps = new CopyOnWriteArrayList<String>();
    /** Holds the game in onCreateScene, before its loop, until the test opens it. */
    static CountDownLatch sceneGate;

    static class Game extends GameView {

        Game(SurfaceHolder holder) {
            super(holder);
        }

        public GameRenderer createRenderer(SurfaceHolder holder) {
            // Logs the design width seen here; "renderer 800" in the expected order shows
            // initEngineConfig ran first.
            steps.add("renderer " + GameConfig.designWidth);
            return new GameRenderer(holder);
        }

        protected void initEngineConfig() {
            GameConfig.designWidth = 800;
            GameConfig.designHeight = 480;
            steps.add("config");
        }

        protected void showSplashScreen() {
            steps.add("splash");
        }

        public void loadResources() {
            loadStrings("str_cn.bin");
            steps.add("resources");
        }

        protected void onCreateScene() {
            steps.add("scene");
            // The count is checked again after each await, so the game stays blocked until the
            // test counts the gate down, however await returns.
            while (sceneGate.getCount() > 0) {
                try {
                    sceneGate.await();
                } catch (InterruptedException e) {
                    // stopping the game interrupts it; the gate still holds it
                }
            }
        }

        protected void gameLoop() {
            steps.add("loop");
            running = true;
            while (running) {
                // Each pass handles queued touches before update and paint, so a touch posted
                // between passes reaches listeners on the next one.
                handleEvents();
                update();
                paintComponents(display.graphics);
                display.refresh();
            }
        }

        public void onRelease() {
            steps.add("release");
        }
    }

    static class View extends GameSurfaceView {
        Game game;

        View(Context context) {
            super(context);
        }

        /**
         * Keeps the Game it creates so the test can later join its thread and read its images.
         */
        public GameThread createGameThread(SurfaceHolder holder) {
            game = new Game(holder);
            return game;
        }
    }

    /**
     * Sends a single-pointer event in screen pixels straight to onTouchEvent.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Polls every 20 ms for at most 200 tries, about 4 seconds, and returns quietly on timeout,
     * leaving the following assertion to report it.
     */
    private static void waitFor(List<String> list, int size) throws InterruptedException {
        for (int i = 0; i < 200 && list.size() < size; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void runsTheStartOrderAndDeliversTouchesInDesignCoordinates() throws Exception {
        GActivity activity = Robolectric.buildActivity(GameRendererTest.TestActivity.class).create().get();
        View view = new View(activity);
        // steps and sceneGate are static, so they are reset before the surface starts a game that
        // uses them.
        steps.clear();
        sceneGate = new CountDownLatch(1);
        Recorder recorder = new Recorder();
        InputManager.getInstance().addListener(recorder);
        try {
            view.surfaceCreated(view.getHolder());
            assertEquals(800, GameView.current().screenSize.width);
            // Touches made before the loop runs are dropped.
            touch(view, MotionEvent.ACTION_DOWN, 100, 100);
            sceneGate.countDown();
            // Six entries means "loop" has been logged, so the loop is running before the next
            // touch is posted.
            waitFor(steps, 6);
            // The letterboxed 1200x720 picture starts at x 40: screen (640,360) is design (400,240).
            touch(view, MotionEvent.ACTION_DOWN, 640, 360);
            waitFor(recorder.log, 1);
            // Example: (760,390) is design ((760-40)*800/1200, 390*480/720) = (480,260), a move of
            // (80,20) from the down point.
            touch(view, MotionEvent.ACTION_MOVE, 760, 390);
            waitFor(recorder.log, 2);
            touch(view, MotionEvent.ACTION_UP, 760, 390);
            waitFor(recorder.log, 3);
            assertEquals("[down 400,240 0,0, move 480,260 80,20, up 480,260 0,0]", recorder.log.toString());

            Image logo = (Image) view.game.images.get("EgameLogo.png");
            assertTrue(logo.getWidth() > 0);
            // The same object comes back on the second lookup, so a loaded image is cached in the
            // map.
            assertTrue(logo == view.game.images.get("EgameLogo.png"));

            // The upgrade label (string 201) filled in from the table the game loaded.
            assertEquals("碎片：3/10", Tools.format(GameView.getString(201), new String[] {"3", "10"}));

            view.surfaceDestroyed(view.getHolder());
            // Waits for the game thread so that "release" is logged before the order is checked.
            view.game.join(2000);
            assertEquals("[config, renderer 800, splash, resources, scene, loop, release]", steps.toString());
        } finally {
            // InputManager is a shared instance, so the recorder would otherwise keep receiving
            // touches in later tests.
            InputManager.getInstance().removeListener(recorder);
        }
    }

    @Test
    public void aSurfaceGoneWhileTheGameLoadsEndsItsLoop() throws Exception {
        steps.clear();
        sceneGate = new CountDownLatch(1);
        GActivity activity = Robolectric.buildActivity(GameRendererTest.TestActivity.class).create().get();
        View view = new View(activity);
        view.surfaceCreated(view.getHolder());
        // The surface goes away while the game thread is still blocked in onCreateScene; the
        // expected order still ends with loop and release, so the loop ends without any surface.
        view.surfaceDestroyed(view.getHolder());
        sceneGate.countDown();
        view.game.join(5000);
        assertEquals("[config, renderer 800, splash, resources, scene, loop, release]", steps.toString());
    }
}
