package cn.zx.android.client.engine;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

    @Test
    public void transformsTurnTheRegionAndTheAnchorPlacesItsTransformedBox() {
        // A 2x1 image: red on the left, blue on the right.
        Image strip = Image.create(2, 1);
        strip.getBitmap().setPixel(0, 0, Color.RED);
        strip.getBitmap().setPixel(1, 0, Color.BLUE);
        Image target = Image.create(10, 10);
        Graphics g = target.getGraphics();

        // Mirror (2), right edge on x 10: blue at 8, red at 9.
        g.drawTransformed(strip, 2, 10, 0, Graphics.TOP | Graphics.RIGHT);
        assertEquals(Color.BLUE, target.getBitmap().getPixel(8, 0));
        assertEquals(Color.RED, target.getBitmap().getPixel(9, 0));

        // Rotate 90 clockwise (5): 1 wide and 2 high, bottom edge on y 10: red above blue.
        g.drawTransformed(strip, 5, 0, 10, Graphics.BOTTOM | Graphics.LEFT);
        assertEquals(Color.RED, target.getBitmap().getPixel(0, 8));
        assertEquals(Color.BLUE, target.getBitmap().getPixel(0, 9));
    }
}
