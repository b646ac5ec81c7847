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
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.zx.android.client.engine.GameHost;

/** Job 7: the pre-level page offers items; its START runs the 3-2-1 countdown, then play begins with the HUD. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PreLevelTest {

    @Test
    public void countdownThenPlay() {
        GameHost host = Play.start();
        try {
            PromoPanel promo = Play.toPromo(host);
            assertEquals(GameState.SS_PREVPLAY, Play.scene().getState());
            host.tap(580, 440); // START
            host.waitFor(1500);
            assertNotNull("countdown on the page", host.shown(PromoPanel.class));
            assertTrue("play begins", host.waitUntil(30000, () -> !Play.in(GameState.SS_PREVPLAY)));
            assertTrue("page closed, HUD shown:" + Play.shown(),
                    host.shown(PromoPanel.class) == null && host.shown(HudPanel.class) != null);
        } finally {
            Play.stop(host);
        }
    }
}
