/*
 * Takes a fresh install with every stage opened to chapter 4's stage map and scrolls to its last
 * stage. It taps that stage, using the map's private grid read by reflection, and plays it with
 * the automated player until the stage-end page shows. The victory page's secondary button then
 * runs the ending cartoon, which is tapped through until the main cover returns.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.CartoonEndPage;
import cn.rendafen.project.ninjia.ui.page.CharacterSelectPage;
import cn.rendafen.project.ninjia.ui.page.MainPage;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.rendafen.project.ninjia.ui.page.StageEndPage;
import cn.rendafen.project.ninjia.ui.page.StageMapPage;
import cn.rendafen.project.ninjia.ui.page.StoryPage;
import cn.zx.android.client.engine.GameHost;
import cn.zx.android.client.engine.ui.GridList;

/** Job 14: the final stage won, the victory page's cartoon button plays the ending cartoon, then the cover. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EndingCartoonTest {

    @Test
    public void finalStageWonPlaysTheEnding() throws ReflectiveOperationException {
        GameHost host = Play.start();
        try {
            Play.toMenu(host);
            // Opening stages up to 31 lets chapter 4's last stage be picked; clearing
            // unlockedIndexes keeps the map from playing unlock animations before the taps.
            NinjaGameView.getInstance().levelMap.unlockLevels(31); // a player who has opened every stage
            NinjaGameView.getInstance().unlockedIndexes.clear(); // and seen their unlock animations
            host.tap(668, 342); // START
            Play.await(host, CharacterSelectPage.class, 20000);
            host.tap(692, 418);
            Play.await(host, StoryPage.class, 20000);
            host.tap(600, 360); // chapter 4
            StageMapPage map = Play.await(host, StageMapPage.class, 20000);
            // The upward swipe scrolls the stage list, and the pause lets it stop before its
            // offset is read.
            host.swipe(600, 440, 600, 40, 400); // the list scrolled to its last stage
            host.waitFor(1000);
            Field grid = StageMapPage.class.getDeclaredField("grid");
            grid.setAccessible(true);
            // The tap y is 70 plus the grid's scrollOffset plus seven rows of 100 and half a row;
            // for example an offset of -400 gives 70 - 400 + 700 + 50 = 420.
            host.tap(600, 70 + ((GridList) grid.get(map)).scrollOffset + 7 * 100 + 50);
            Play.await(host, PromoPanel.class, 30000);
            host.tap(580, 440); // START
            // playUntil keeps making player moves for up to three minutes until the level ends on
            // its stage-end page.
            assertTrue("the final stage won", Play.playUntil(host, 180000, () -> host.shown(StageEndPage.class) != null));
            // This confirms the tapped row was the final stage and not one above it.
            assertTrue(NinjaGameView.getInstance().levelMap.isFinalStage());
            Play.tap(host, Play.await(host, StageEndPage.class, 10000), "secondaryButton");
            Play.await(host, CartoonEndPage.class, 20000);
            Play.shot(host, "ending");
            // Each attempt taps the middle of the screen and waits a second, repeating for up to a
            // minute until the cartoon page is gone.
            assertTrue("back to the cover", host.waitUntil(60000, () -> {
                host.tap(400, 240);
                host.waitFor(1000);
                return host.shown(CartoonEndPage.class) == null;
            }));
            Play.await(host, MainPage.class, 20000);
        } finally {
            Play.stop(host);
        }
    }
}
