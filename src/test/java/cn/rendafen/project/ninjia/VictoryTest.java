/*
 * Plays the first level until the stage-end page shows, recording each scene state met on the way.
 * It then checks the combo counter, the banana-time and super-skill states, grade 0 and a stored
 * record for level 0, 0, and takes a shot named victory. Finally NEXT leads to the stage map,
 * where stage 2 is started and play runs until the bomb guide shows and a miss is counted.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.rendafen.project.ninjia.ui.page.StageEndPage;
import cn.rendafen.project.ninjia.ui.page.StageMapPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideBombPage;
import cn.zx.android.client.engine.GameHost;

/**
 * Jobs 8 and 10: the first level played to a win, with combos, banana time and the super skill on the way; the
 * victory page's NEXT leads to the second stage, now open, whose guide teaches the bomb.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class VictoryTest {

    @Test
    public void winOpensTheNextStage() {
        GameHost host = Play.start();
        try {
            Play.toPlay(host);
            // States are sampled at each poll of the condition below; the EnumSet keeps each one
            // once.
            Set<GameState> seen = EnumSet.noneOf(GameState.class);
            assertTrue("victory", Play.playUntil(host, 180000, () -> {
                seen.add(Play.scene().getState());
                return host.shown(StageEndPage.class) != null;
            }));
            // A hitCounter above zero is taken as the sign that at least one combo happened.
            assertTrue("combos: three or more cut by one swipe", Play.scene().hitCounter > 0);
            assertTrue("banana time and the super skill: " + seen,
                    seen.containsAll(EnumSet.of(GameState.SS_BANANA_TIME, GameState.SS_SKILLCHAR)));
            CharacterData map = NinjaGameView.getInstance().levelMap;
            // Grade 0 after this win, where the timed-out round leaves -1.
            assertEquals(0, map.getGrade());
            // A record above zero for stage 0, level 0 shows the stars were stored.
            assertTrue("stars kept", map.getRecord(0, 0) > 0);
            Play.shot(host, "victory");

            // await returns the page, so its levelButton can be tapped.
            Play.tap(host, Play.await(host, StageEndPage.class, 10000), "levelButton"); // NEXT
            Play.await(host, StageMapPage.class, 20000);
            // Stage 2 is expected to be open only because of the win above.
            host.tap(600, 220); // stage 2, open now
            Play.await(host, PromoPanel.class, 30000);
            host.tap(580, 440); // START
            assertTrue("the bomb's guide", Play.playUntil(host, 60000, () -> host.shown(GuideBombPage.class) != null));
            // A miss count above zero is taken as the sign that the bomb was cut.
            assertTrue("the bomb cut", Play.playUntil(host, 30000, () -> Play.scene().missCount > 0));
        } finally {
            Play.stop(host);
        }
    }
}
