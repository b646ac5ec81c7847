/*
 * Checks that a tap on a screen's button reaches that screen's handleEvent with the button's event
 * id and arguments. TestView turns every GameView hook except the renderer into a no-op, so the
 * test drives event handling and painting itself. MenuPage lays out a red banner, an enabled
 * button and a disabled one. tap converts 800x480 design coordinates into surface pixels and posts
 * a press and a release. The page receives taps only while shown, and stops receiving them once
 * onPause takes it off the view.
 */
package cn.zx.android.client.engine;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import cn.zx.android.client.engine.screen.Screen;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameEventTest {

    /**
     * Every overridden hook except createRenderer does nothing, leaving events and painting to be
     * driven by the test.
     */
    static class TestView extends GameView {
        TestView(SurfaceHolder holder) {
            super(holder);
        }

        @Override
        public GameRenderer createRenderer(SurfaceHolder holder) {
            return new GameRenderer(holder);
        }

        @Override
        protected void initEngineConfig() {
        }

        @Override
        protected void showSplashScreen() {
        }

        @Override
        public void loadResources() {
        }

        @Override
        protected void onCreateScene() {
        }

        @Override
        protected void gameLoop() {
        }

        @Override
        public void onRelease() {
        }
    }

    /** A page with a red banner and a start button that raises event 10016 with one argument. */
    static class MenuPage extends Screen {
        Button start;
        Button locked;
        /**
         * -1 means no event has arrived; the test resets it to -1 before the tap that follows
         * onPause.
         */
        int lastEvent = -1;
        Object[] lastArgs;

        @Override
        public void onStart() {
            super.onStart();
            Image red = Image.create(200, 100);
            red.getCanvas().drawColor(0xFFFF0000);
            Panel banner = new Panel();
            banner.renderer = new ImageRenderer(banner, red);
            addComponent(banner, 50, 40);
            start = new Button();
            start.renderer = ButtonSkin.create(start, 4, "fengmianyouxikaishi.png");
            start.setOnClick(GameEvent.create(this, 10016, new Object[] {"start"}));
            addComponent(start, 300, 300);
            locked = new Button();
            locked.renderer = ButtonSkin.create(locked, 4, "fengmianyouxikaishi.png");
            locked.setOnClick(GameEvent.create(this, 10017, null));
            // Disabled, so the tap at (600,350), which lies inside its 550..774 by 300..415 box,
            // must raise no 10017.
            locked.disable();
            addComponent(locked, 550, 300);
        }

        @Override
        public void handleEvent(int eventId, Object[] args) {
            // The base screen's handling runs before the event is recorded.
            super.handleEvent(eventId, args);
            lastEvent = eventId;
            lastArgs = args;
        }
    }

    /** Taps the design point through the surface, as the view's touch listener does. */
    private static void tap(GameView view, int x, int y) {
        Rect dst = GameRenderer.dstRect;
        // Example: with dstRect (40,0,1240,720), design (400,350) becomes 40 + 400*1200/800 + 0.5
        // = 640.5 across and 350*720/480 + 0.5 = 525.5 down.
        float sx = dst.left + x * dst.width() / 800f + 0.5f;
        float sy = dst.top + y * dst.height() / 480f + 0.5f;
        view.postTouch(0, sx, sy);
        // Events are handled after each post so the press is processed before the release is
        // queued.
        view.handleEvents();
        view.postTouch(1, sx, sy);
        view.handleEvents();
    }

    @Test
    public void aTapOnAPageButtonDeliversItsEventToThePage() {
        Robolectric.buildActivity(GameRendererTest.TestActivity.class).create();
        TestView view = new TestView(new GameRendererTest.BitmapHolder());
        MenuPage page = new MenuPage();
        page.show();
        assertEquals(true, view.components.contains(page));

        // One paint fills the back buffer; pixel (60,50) lies inside the 200x100 banner placed at
        // (50,40).
        view.paintComponents(view.display.graphics);
        // The banner is painted at its place; the button takes its image's size (224x115).
        assertEquals(0xFFFF0000, view.display.backBuffer.getBitmap().getPixel(60, 50));
        assertEquals(224, page.start.bounds.size.width);

        // (20,20) hits nothing, (600,350) hits the disabled button, and only (400,350), inside
        // start's 300..524 by 300..415 box, delivers 10016.
        tap(view, 20, 20);
        assertEquals(-1, page.lastEvent);
        tap(view, 600, 350);
        assertEquals(-1, page.lastEvent);
        tap(view, 400, 350);
        assertEquals(10016, page.lastEvent);
        assertEquals("start", page.lastArgs[0]);

        page.onPause();
        assertEquals(false, view.components.contains(page));
        page.lastEvent = -1;
        tap(view, 400, 350);
        assertEquals(-1, page.lastEvent);
    }
}
