/*
 * Drives a battle scene into its guide state and checks the tutorial page that update() puts on
 * the view. setUp builds the view, loads resources, clears the static triggered flag and makes a
 * fresh scene current. guideIndex is static and shared across tests, so the first test relies on
 * it starting at 0, while the second sets it to 1 itself. shown looks pages up among the view's
 * top-level components, and the tests read the scene's state afterwards.
 */
package cn.rendafen.project.ninjia.ui.page.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.slash.projectile.Cuttable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tutorial steps opened by the scene's guide state: each ends by moving the guide on, letting it
 * trigger again and resuming play; a cut step only ends once a swipe has crossed its targets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GuidePagesTest {

    NinjaGameView view;
    BattleScene scene;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        view = new NinjaGameView(new SurfaceView(activity).getHolder());
        view.loadResources();
        // Static, so a true value left by an earlier test would otherwise keep the guide step from
        // opening.
        NinjaGameView.guideTriggered = false;
        scene = new BattleScene(0);
        // Only this assignment ties the scene to the view; the pages get no scene, yet the tests
        // expect this one's state to return to play.
        view.currentScene = scene;
    }

    <T> T shown(Class<T> type) {
        for (Object item : view.components) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    @Test
    public void helpPicturesStepMovesTheGuideOnAndResumesPlay() {
        assertEquals(0, NinjaGameView.guideIndex);
        scene.setState(GameState.SS_GUIDE);
        scene.update();
        GuideStepPage page = shown(GuideStepPage.class);
        assertNotNull(page);
        assertTrue(NinjaGameView.guideTriggered);
        // The first two 10016 events page through the pictures without ending the step; only the
        // third ends it, moving guideIndex from 0 to 1.
        page.handleEvent(10016, null);
        page.handleEvent(10016, null);
        assertEquals(0, NinjaGameView.guideIndex);
        page.handleEvent(10016, null);
        assertEquals(1, NinjaGameView.guideIndex);
        assertFalse(NinjaGameView.guideTriggered);
        assertEquals(GameState.SS_PLAY, scene.getState());
        assertEquals(null, shown(GuideStepPage.class));
    }

    @Test
    public void cutStepWaitsForTheSwipeThroughItsTarget() {
        NinjaGameView.guideIndex = 1;
        // Placed at (400,240) and held in place, neither airborne nor launched, so it is still
        // there when the swipe crosses it.
        Cuttable fruit = new Cuttable(0, 400, 240, 0, 0, 0, 0, 0);
        fruit.airborne = false;
        fruit.launched = false;
        scene.add(fruit);
        scene.setState(GameState.SS_GUIDE);
        scene.update();
        GuideCutPage page = shown(GuideCutPage.class);
        assertNotNull(page);
        // An update with no stroke yet leaves the step open, so guideIndex stays 1.
        page.update();
        assertEquals(1, NinjaGameView.guideIndex);
        scene.gesture.start();
        // The stroke runs along y 240 from x 300 to 500, passing through the fruit at x 400.
        scene.gesture.addPoint(300, 240);
        scene.gesture.addPoint(500, 240);
        page.update();
        assertEquals(2, NinjaGameView.guideIndex);
        assertFalse(NinjaGameView.guideTriggered);
        assertEquals(GameState.SS_PLAY, scene.getState());
        assertTrue(fruit.sliced);
        assertEquals(null, shown(GuideCutPage.class));
    }
}
