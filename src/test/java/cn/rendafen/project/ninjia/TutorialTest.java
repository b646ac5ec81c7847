/*
 * Enters the first level and waits for the guide's step page while the scene is in SS_GUIDE. It
 * taps the screen centre to turn the help pictures until guideIndex leaves 0, then waits for the
 * cut page and lets play run until guideIndex reaches 2.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.guide.GuideCutPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideStepPage;
import cn.zx.android.client.engine.GameHost;

/** Job 11: the first level runs the guide: a tap turns the help pictures, a swipe through the held fruit ends a cut step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TutorialTest {

    @Test
    public void guidePagesTeach() {
        GameHost host = Play.start();
        try {
            Play.toPlay(host);
            assertEquals(0, NinjaGameView.guideIndex);
            Play.await(host, GuideStepPage.class, 20000);
            assertEquals(GameState.SS_GUIDE, Play.scene().getState());
            // At most three taps, 500 ms apart; the loop stops as soon as the index moves, so no
            // tap lands after the pictures are done.
            for (int i = 0; i < 3 && NinjaGameView.guideIndex == 0; i++) {
                host.tap(400, 240);
                host.waitFor(500);
            }
            // Exactly 1: the taps advanced the guide by one step, not more.
            assertEquals("help pictures done", 1, NinjaGameView.guideIndex);
            Play.await(host, GuideCutPage.class, 30000);
            // Unlike the pictures, this step needs play to run, so playUntil is used rather than a
            // plain wait.
            assertTrue("cut step ended by a swipe", Play.playUntil(host, 30000, () -> NinjaGameView.guideIndex == 2));
        } finally {
            Play.stop(host);
        }
    }
}
