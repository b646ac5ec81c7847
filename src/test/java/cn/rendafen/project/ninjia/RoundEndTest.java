/*
 * Plays a level with the test's own slicing turned off until the time-card page appears, checks
 * that no grade was recorded, then refuses the time-card offer and waits for the level-select
 * page.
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

import cn.rendafen.project.ninjia.ui.page.LevelSelectPage;
import cn.rendafen.project.ninjia.ui.page.MessageDialog;
import cn.rendafen.project.ninjia.ui.page.TimeCardPage;
import cn.zx.android.client.engine.GameHost;

/** Job 10: when the clock runs out, time is up: the time-card offer, refused, leads to the defeat page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RoundEndTest {

    @Test
    public void timeUpThenDefeat() {
        GameHost host = Play.start();
        try {
            // Play.slicing is static and shared, so finally sets it back; otherwise later tests in
            // the same run would play without slicing.
            Play.slicing = false; // only the guide's cuts: too few points to win
            Play.toPlay(host);
            // The 150000 bound leaves room for the level clock to run out.
            assertTrue("time is up", Play.playUntil(host, 150000, () -> host.shown(TimeCardPage.class) != null));
            // A grade of -1 is what this test expects for a round not won.
            assertEquals(-1, NinjaGameView.getInstance().levelMap.getGrade());
            MessageDialog offer = Play.await(host, MessageDialog.class, 15000);
            // Tapping the component named cancelLabel refuses the offer.
            Play.tap(host, offer, "cancelLabel");
            Play.await(host, LevelSelectPage.class, 15000);
        } finally {
            Play.slicing = true;
            Play.stop(host);
        }
    }
}
