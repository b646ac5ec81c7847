/*
 * Checks that SpriteData draws the frames of a clip read from the assets centred on a given point,
 * and that a colour-effect prefix on the file name still finds the file. setUp makes a host
 * activity and a game view with no steps of its own, through which the tests reach the engine's
 * clip cache.
 */
package cn.zx.android.client.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteDataTest {
    public static class Host extends GActivity {
        @Override
        public void release() {
        }

        @Override
        public void exitGame() {
        }
    }

    /** A game with no steps of its own: it only makes the engine's image and clip caches reachable. */
    static class Game extends GameView {
        Game(SurfaceHolder holder) {
            super(holder);
        }

        public GameRenderer createRenderer(SurfaceHolder holder) {
            return new GameRenderer(holder);
        }

        protected void initEngineConfig() {
        }

        protected void showSplashScreen() {
        }

        public void loadResources() {
        }

        protected void onCreateScene() {
        }

        protected void gameLoop() {
        }

        public void onRelease() {
        }
    }

    @Before
    public void setUp() {
        Host host = Robolectric.buildActivity(Host.class).create().get();
        // Only the construction matters: the tests reach this game's clip cache through
        // GameView.current().
        new Game(new SurfaceView(host).getHolder());
    }

    /** The pixel at the centre of an asset image. */
    private static int centre(String image) {
        Bitmap bitmap = Image.load(image).getBitmap();
        // Integer halves, so for an odd size this is the pixel just left of or above the true
        // centre.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void drawsTheFramesOfAShippedClipCentredOnThePoint() {
        SpriteData clip = (SpriteData) GameView.current().clips.get("xigua.abin");
        Image target = Image.create(300, 300);
        Bitmap pixels = target.getBitmap();

        clip.drawAt(target.getCanvas(), 150, 150, 0);
        // Frame 0 puts the image's own centre pixel on the point, while a far corner stays
        // transparent (0).
        assertEquals(centre("xigua.png"), pixels.getPixel(150, 150));
        assertEquals(0, pixels.getPixel(10, 10));

        // frame 1 shows part 1 of the sheet, the first half (96x72), also centred on the point
        Image half = Image.create(300, 300);
        clip.drawAt(half.getCanvas(), 150, 150, 1);
        Bitmap xigua1 = Image.load("xigua1.png").getBitmap();
        // A 96x72 part centred on (150, 150) starts at (150 - 48, 150 - 36) = (102, 114), so its
        // pixel (48, 60) lands at (150, 174).
        assertEquals(xigua1.getPixel(48, 60), half.getBitmap().getPixel(102 + 48, 114 + 60));
        // Row 110 lies above the part's top edge at 114, so nothing is drawn there.
        assertEquals(0, half.getBitmap().getPixel(150, 110));
    }

    @Test
    public void aColourEffectPrefixIsDroppedFromTheFileName() {
        SpriteData clip = new SpriteData("@e3@xigua.abin");
        Image target = Image.create(300, 300);
        clip.drawAt(target.getCanvas(), 150, 150, 0);
        // A non-transparent centre pixel shows the file behind the prefix was found and drawn.
        assertFalse(target.getBitmap().getPixel(150, 150) == 0);
    }
}
