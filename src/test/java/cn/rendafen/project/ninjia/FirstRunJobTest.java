/*
 * Follows a fresh install's first run through the naming page, choosing the second gender cell and
 * typing a name into the Android text dialog. It checks the stored name, gender, played-before
 * flag and first consecutive day. It then claims the daily reward and spins its wheel before
 * leaving it.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.NamePage;
import cn.rendafen.project.ninjia.ui.page.StartPage;
import cn.rendafen.project.ninjia.ui.page.WheelPage;
import cn.zx.android.client.engine.GameHost;

/**
 * Job 3: the first run names the player (gender grid, the Android text dialog), then gives the daily login reward and
 * its prize wheel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FirstRunJobTest {

    @Test
    public void namingThenDailyRewardAndWheel() {
        GameHost host = GameHost.start(0);
        try {
            // Up to three minutes are allowed for the first page to appear on a fresh start.
            Menu.await(host, NamePage.class, 180000);
            host.tap(460, 231); // the second gender cell
            host.tap(400, 318); // the name: the Android dialog
            host.type("小忍者");
            host.tap(400, 410); // OK

            Menu.await(host, StartPage.class, 20000);
            assertEquals("小忍者", NinjaGameView.gameData.name);
            // 1 is the value stored for the second gender cell tapped above.
            assertEquals(1, NinjaGameView.gameData.gender);
            assertTrue(NinjaGameView.hasPlayedBefore);
            assertEquals(1, NinjaGameView.getInstance().getConsecutiveDays());
            host.tap(400, 429); // claim
            WheelPage wheel = Menu.await(host, WheelPage.class, 20000);
            // The claim has already cleared canClaimDailyReward by the time the wheel shows.
            assertFalse(NinjaGameView.getInstance().canClaimDailyReward);
            // infoLabel must still be hidden before the spin, so a visible label would mean the
            // prize was shown early.
            assertFalse("the prize waits for the spin", Play.component(wheel, "infoLabel").isVisible());
            host.tap(400, 274); // spin
            Menu.leaveWheel(host);
        } finally {
            host.stop();
        }
    }
}
