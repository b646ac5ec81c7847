/*
 * Drives a fresh install through the shared Play steps to chapter 1's stage map and taps the first
 * stage. It checks that the comic page shows without the pre-level panel, and that once the comic
 * closes the battle scene waits in its pre-play state.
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

import cn.rendafen.project.ninjia.ui.page.BackdropPage;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.zx.android.client.engine.GameHost;

/** Job 14: the first stage of a chapter plays the chapter comic, frame after frame, then the level is built. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CartoonTest {

    @Test
    public void chapterComic() {
        GameHost host = Play.start();
        try {
            Play.toStageMap(host);
            host.tap(600, 120); // stage 1
            // The comic must appear before the level's pre-level panel exists, which the following
            // check confirms.
            Play.await(host, BackdropPage.class, 20000);
            assertTrue("no level while the comic plays", host.shown(PromoPanel.class) == null);
            Play.await(host, PromoPanel.class, 30000);
            assertTrue("comic closed", host.shown(BackdropPage.class) == null);
            // The scene is built but not started, so it stays in SS_PREVPLAY until the panel's
            // START is tapped.
            assertEquals(GameState.SS_PREVPLAY, Play.scene().getState());
        } finally {
            Play.stop(host);
        }
    }
}
