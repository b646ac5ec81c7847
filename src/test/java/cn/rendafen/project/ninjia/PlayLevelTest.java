/*
 * Starts the game, enters a level and polls until slicing has raised the score while the scene is
 * still in SS_PLAY, then until the rage gauge is above zero, always stopping the host in finally.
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

import cn.rendafen.project.ninjia.ui.page.HudPanel;
import cn.zx.android.client.engine.GameHost;

/** Job 8: in a level, swipes slice the flying objects: pieces fly, the score and the rage gauge rise on the HUD. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayLevelTest {

    @Test
    public void slicingScores() {
        GameHost host = Play.start();
        try {
            Play.toPlay(host);
            // Both conditions must hold in the same poll, so a score read after play has left
            // SS_PLAY does not pass.
            assertTrue("something sliced", Play.playUntil(host, 60000, () -> Play.scene().score > 0 && Play.in(GameState.SS_PLAY)));
            assertNotNull(host.shown(HudPanel.class));
            // This bound starts after the score check, so the gauge may fill later than the first
            // score.
            assertTrue("rage gauge filled", Play.playUntil(host, 30000, () -> Play.scene().gauge > 0));
        } finally {
            Play.stop(host);
        }
    }
}
