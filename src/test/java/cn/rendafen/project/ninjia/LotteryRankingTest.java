package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.rendafen.project.ninjia.ui.page.LotteryScene;
import cn.rendafen.project.ninjia.ui.page.MessageDialog;
import cn.rendafen.project.ninjia.ui.page.TitleLayer;
import cn.rendafen.project.ninjia.ui.page.TopScorePage;
import cn.zx.android.client.engine.GameHost;

/** Job 12: from the stage map, the ranking opens and closes; the egg lottery sells an egg for coins and a draw spends it on the prize wheel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LotteryRankingTest {

    @Test
    public void rankingAndEggDraw() {
        GameHost host = Play.start();
        try {
            Play.toStageMap(host);
            host.tap(184, 440); // ranking
            TopScorePage ranking = Play.await(host, TopScorePage.class, 20000);
            Play.tap(host, ranking, "exitButton");
            Play.gone(host, TopScorePage.class, 10000);
            host.tap(55, 296); // the egg badge
            LotteryScene lottery = Play.await(host, LotteryScene.class, 20000);
            CharacterData map = NinjaGameView.getInstance().levelMap;
            // the daily wheel's prize is random: the player is given the coins of one egg (12) if it won fewer
            NinjaGameView.getInstance().setCoinCount(Math.max(12, NinjaGameView.getInstance().getCoinCount()));
            int coins = NinjaGameView.getInstance().getCoinCount();
            int eggs = map.getEggCount();
            Play.tap(host, lottery, "fiveButton"); // one egg for 12 coins
            assertEquals(eggs + 1, map.getEggCount());
            assertEquals(coins - 12, NinjaGameView.getInstance().getCoinCount());
            Play.tap(host, Play.await(host, MessageDialog.class, 10000), "okLabel"); // "bought"
            Play.gone(host, MessageDialog.class, 10000);
            Play.tap(host, lottery, "singleDrawButton");
            Play.await(host, TitleLayer.class, 10000);
            assertEquals(eggs, map.getEggCount());
        } finally {
            Play.stop(host);
        }
    }
}
