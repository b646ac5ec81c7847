/*
 * Plays a fresh install's first stage until the guide has advanced and play is running, then
 * pauses and resumes the host's controller to raise the pause menu. It opens and closes the pause
 * help and continues through the countdown back to play. With stamina forced to one, it pauses
 * again and takes the new-game button through its confirmation to a new battle scene.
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

import cn.rendafen.project.ninjia.ui.page.ConfirmPage;
import cn.rendafen.project.ninjia.ui.page.PauseHelpPage;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.rendafen.project.ninjia.ui.page.ResultScreen;
import cn.rendafen.project.ninjia.ui.page.SaveSlotPage;
import cn.zx.android.client.engine.GameHost;

/** Job 9: leaving the game in play pauses it with the pause menu; its help opens and closes, continue counts 3-2-1
 * and play resumes; restart on the last stamina point asks first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseMenuTest {

    @Test
    public void continueCountsDown() {
        GameHost host = Play.start();
        try {
            Play.toPlay(host);
            // A guideIndex of at least 1 together with SS_PLAY means the pause lands during real
            // play rather than the pre-play countdown.
            assertTrue(Play.playUntil(host, 60000, () -> NinjaGameView.guideIndex >= 1 && Play.in(GameState.SS_PLAY)));
            // Pausing and resuming the controller acts like leaving and returning to the app; the
            // pause page (a SaveSlotPage) shows on return.
            host.controller.pause();
            host.controller.resume();
            SaveSlotPage pause = Play.await(host, SaveSlotPage.class, 10000);
            assertEquals(GameState.SS_PAUSE, Play.scene().getState());
            long clock = Play.scene().elapsedTime;
            Play.tap(host, pause, "btnHelp");
            Play.tap(host, Play.await(host, PauseHelpPage.class, 10000), "backButton");
            Play.gone(host, PauseHelpPage.class, 10000);
            Play.tap(host, pause, "btnContinue");
            // ResultScreen is the page shown for the countdown after continue; the scene leaves
            // SS_PAUSE once it ends.
            Play.await(host, ResultScreen.class, 10000);
            assertTrue("play resumes", host.waitUntil(15000, () -> !Play.in(GameState.SS_PAUSE)));
            assertTrue(host.shown(SaveSlotPage.class) == null);

            // restart on the last stamina point asks first, then builds a new round
            NinjaGameView.getInstance().stamina.current = 1;
            // Play must be running again before the second pause, or the pause page would not be
            // raised.
            assertTrue(Play.playUntil(host, 30000, () -> Play.in(GameState.SS_PLAY)));
            host.controller.pause();
            host.controller.resume();
            // The scene is kept so the new round can be told apart by identity afterwards.
            BattleScene round = Play.scene();
            Play.tap(host, Play.await(host, SaveSlotPage.class, 10000), "btnNewGame");
            // With one stamina point left, new game asks for confirmation before building the
            // round.
            Play.tap(host, Play.await(host, ConfirmPage.class, 10000), "okButton");
            Play.await(host, PromoPanel.class, 30000);
            assertTrue("a new round", Play.scene() != round);
        } finally {
            Play.stop(host);
        }
    }
}
