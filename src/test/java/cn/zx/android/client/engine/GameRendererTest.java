/*
 * Checks how GameRenderer maps its 800x480 design buffer onto a 1280x720 surface backed by a
 * bitmap. It covers the letterbox offset and destination rectangle, fills landing on the right
 * screen pixels, and the clip window used for a zoomed camera. BitmapHolder gives the renderer a
 * canvas over a bitmap the test reads back. TestActivity is a GActivity whose release and exit
 * hooks do nothing, and the other engine tests reuse it. Renderer geometry sits in static fields,
 * so each assertion reads the most recently built renderer.
 */
package cn.zx.android.client.engine;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameRendererTest {

    public static class TestActivity extends GActivity {
        @Override
        public void release() {
        }

        @Override
        public void exitGame() {
        }
    }

    /** A holder whose surface is a bitmap of the screen's size. */
    static class BitmapHolder implements SurfaceHolder {
        /**
         * Sized to the 1280x720 mdpi qualifiers and to getSurfaceFrame, so the renderer and the
         * test agree on the screen.
         */
        final Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);

        public Canvas lockCanvas() {
            return new Canvas(screen);
        }

        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        /**
         * Posting does nothing, so the drawn pixels stay in screen for the test to read.
         */
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }

        public boolean isCreating() {
            return false;
        }

        public void setType(int type) {
        }

        public void setFixedSize(int width, int height) {
        }

        public void setSizeFromLayout() {
        }

        public void setFormat(int format) {
        }

        public void setKeepScreenOn(boolean screenOn) {
        }

        public Rect getSurfaceFrame() {
            return new Rect(0, 0, 1280, 720);
        }

        public Surface getSurface() {
            return null;
        }
    }

    @Test
    public void letterboxesTheDesignSizeAndZoomsOnTheCamera() {
        Robolectric.buildActivity(TestActivity.class).create();
        BitmapHolder holder = new BitmapHolder();
        GameRenderer renderer = new GameRenderer(holder);
        // 800x480 on 1280x720 scales to 1200x720 with 40-pixel bars on the sides.
        assertEquals(40, GameRenderer.offsetX);
        assertEquals(new Rect(40, 0, 1240, 720), GameRenderer.dstRect);

        Graphics g = renderer.getGraphics();
        // The whole buffer becomes blue; the red fill then covers its bottom-right quarter, from
        // (400,240) to (800,480).
        g.fillScreen(0x0000FF);
        g.setColor(0xFF0000);
        g.fillRect(400, 240, 400, 240);
        renderer.refresh();
        // Example: x 20 lies in the 40-pixel left bar and stays 0; screen (300,200) is design
        // about (173,133), which is blue; (1000,600) is design (640,400), which is red.
        assertEquals(0, holder.screen.getPixel(20, 360));
        assertEquals(0xFF0000FF, holder.screen.getPixel(300, 200));
        assertEquals(0xFFFF0000, holder.screen.getPixel(1000, 600));

        // At zoom 2 the 400x240 window is kept inside the buffer: a camera on the corner shows
        // the red bottom-right quarter over the whole screen.
        renderer.zoom = 2;
        renderer.setOffset(800, 480);
        renderer.refresh();
        // The clip rectangle equals the red quarter exactly, so every screen pixel, such as
        // (100,100), shows red.
        assertEquals(new Rect(400, 240, 800, 480), GameRenderer.clipRect);
        assertEquals(0xFFFF0000, holder.screen.getPixel(100, 100));
    }

    @Test
    public void aRendererForAScreenOfTheDesignShapeHasNoBars() {
        Robolectric.buildActivity(TestActivity.class).create();
        new GameRenderer(new BitmapHolder());
        // 1600x960 has the 5:3 shape of 800x480 at scale 2 both ways, so the picture fills the
        // screen. The renderer built under 1280x720 comes first, so the zeros show that the later
        // renderer replaced the static values.
        RuntimeEnvironment.setQualifiers("w1600dp-h960dp-land-mdpi");
        Robolectric.buildActivity(TestActivity.class).create();
        new GameRenderer(new BitmapHolder());
        assertEquals(0, GameRenderer.offsetX);
        assertEquals(new Rect(0, 0, 1600, 960), GameRenderer.dstRect);
    }
}
