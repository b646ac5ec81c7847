package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.rendafen.project.ninjia.ui.page.TimeCardPage;
import cn.zx.android.client.engine.GameHost;

/**
 * Job 11: the third level's tutorial: its help pictures, the double and clear card steps (each granting the card it
 * teaches), and at the time-out the guide's closing step before the round ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TutorialCardsTest {

    @Test
    public void cardStepsThenTheGuidesEnd() {
        GameHost host = Play.start();
        try {
            Play.toStageMap(host);
            // a player through the first two stages and their guide steps
            NinjaGameView.getInstance().levelMap.unlockLevels(2);
            NinjaGameView.guideIndex = 7;
            host.tap(600, 320); // stage 3
            Play.await(host, PromoPanel.class, 30000);
            host.tap(580, 440); // START
            Set<String> seen = new TreeSet<>();
            assertTrue("the round ends", Play.playUntil(host, 120000, () -> {
                seen.add(Play.shown());
                return host.shown(TimeCardPage.class) != null;
            }));
            String pages = String.join(",", seen);
            for (String page : new String[] {"GuideStepPage", "GuideDoubleCardPage", "GuideClearCardPage", "GuideEndPage"}) {
                assertTrue(page + " in " + pages, pages.contains(page));
            }
            assertEquals(NinjaGameView.guidePages.length, NinjaGameView.guideIndex);
        } finally {
            Play.stop(host);
        }
    }
}
