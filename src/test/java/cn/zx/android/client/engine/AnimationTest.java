/*
 * Checks how an Animation steps through its clip by comparing pixels. shows draws the animation at
 * the centre of a 300x300 image and compares it with the clip data drawn directly for the expected
 * frame and entry. setUp starts a host activity and a game view before each test. A one-shot clip
 * finishes after its last frame and draws nothing unless keepLastFrame is set; a looping clip
 * wraps back to frame 0.
 */
package cn.zx.android.client.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationTest {
    @Before
    public void setUp() {
        SpriteDataTest.Host host = Robolectric.buildActivity(SpriteDataTest.Host.class).create().get();
        // Built only for its side effects; the reference is not kept.
        new SpriteDataTest.Game(new SurfaceView(host).getHolder());
    }

    /** Whether the animation draws exactly the clip's frame and entry (or nothing, for frame -1). */
    private static boolean shows(Animation animation, int frame, int entry) {
        Image drawn = Image.create(300, 300);
        animation.draw(drawn.getGraphics(), 150, 150);
        Image expected = Image.create(300, 300);
        // For frame -1 the expected image stays blank, so a match means the animation drew
        // nothing.
        if (frame >= 0) {
            animation.animationData.drawWithMode(expected.getCanvas(), 150, 150, false, false, frame, entry * 6, 0);
        }
        return drawn.getBitmap().sameAs(expected.getBitmap());
    }

    @Test
    public void aOneShotAnimationFinishesOnItsLastFrame() {
        Animation once = new Animation("xigua.abin");
        int last = once.animationData.frames.length - 1;
        assertTrue(shows(once, 0, 0));
        for (int i = 0; i < last; i++) {
            once.nextFrame();
        }
        assertFalse(once.finished);
        assertTrue(shows(once, last, 0));
        // The clip has frames.length - 1 steps to its last frame; one step more finishes it.
        once.nextFrame();
        assertTrue(once.finished);
        assertTrue(shows(once, -1, 0));
        once.keepLastFrame = true;
        assertTrue(shows(once, last, 0));

        // Switching action restarts the clip: finished clears and frame 0 of entry 1 is drawn.
        once.setAction(1);
        assertFalse(once.finished);
        assertTrue(shows(once, 0, 1));
    }

    @Test
    public void aLoopingAnimationStartsOverAfterItsLastFrame() {
        Animation loop = new Animation("xigua.abin");
        loop.looping = true;
        // Example: a 5-frame clip stepped 5 times goes 1, 2, 3, 4 and back to 0 instead of
        // finishing.
        for (int i = 0; i < loop.animationData.frames.length; i++) {
            loop.nextFrame();
        }
        assertFalse(loop.finished);
        assertTrue(shows(loop, 0, 0));
    }
}
