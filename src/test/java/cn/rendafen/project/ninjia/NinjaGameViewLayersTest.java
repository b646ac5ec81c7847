/*
 * Builds a NinjaGameView on a SurfaceView of a Robolectric-created MainActivity without starting
 * the game. It checks that adding one component twice leaves a single entry in the component list,
 * and that removing the component takes it out.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.SurfaceView;

import cn.zx.android.client.engine.ui.Component;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NinjaGameViewLayersTest {

    @Test
    public void addingTwiceShowsOnceAndRemovingTakesTheLayerOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        NinjaGameView game = new NinjaGameView(new SurfaceView(activity).getHolder());
        Component layer = new Component();
        game.addComponents(layer);
        game.addComponents(layer);
        // A frequency of 1 shows the second add did not put a duplicate into the list.
        assertEquals(1, Collections.frequency(game.components, layer));
        game.removeComponents(layer);
        assertFalse(game.components.contains(layer));
    }
}
