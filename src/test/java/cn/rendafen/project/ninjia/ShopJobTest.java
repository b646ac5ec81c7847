package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.rendafen.project.ninjia.ui.page.EggGridView;
import cn.rendafen.project.ninjia.ui.page.ModeSelectScene;
import cn.zx.android.client.engine.GameHost;

/**
 * Job 6: the shop sells a blade for coins and equips it, puts an owned blade back in use, has the paid blade refused by
 * the billing stand-in, and sells an item (the double card) for coins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopJobTest {

    @Test
    public void bladesAndItems() {
        GameHost host = GameHost.start(0);
        try {
            Menu.firstRun(host);
            NinjaGameView game = NinjaGameView.getInstance();
            CharacterData map = game.levelMap;
            game.setCoinCount(350);
            host.tap(325, 425); // shop
            ModeSelectScene shop = Menu.await(host, ModeSelectScene.class, 20000);
            cn.zx.android.client.engine.ui.Component banner = Play.component(shop, "bannerPanel");
            assertEquals("the READY banner rests whole at the top left", 0,
                    banner.x + banner.offsetX + banner.bounds.origin.x);

            buy(host, game, 205); // blade 2: 300 coins
            assertEquals(2, map.getModeState(1));
            assertEquals(50, game.getCoinCount());
            buy(host, game, 75); // blade 1, owned: back in use
            assertEquals(2, map.getModeState(0));
            assertEquals(1, map.getModeState(1));
            buy(host, game, 595); // blade 5 is paid: the billing stand-in refuses
            assertEquals(0, map.getModeState(4));
            assertEquals(50, game.getCoinCount());

            host.tap(766, 311); // the items tab
            int cards = game.getDoubleCardCount();
            buy(host, game, 75); // the double card: 50 coins
            assertEquals(cards + 1, game.getDoubleCardCount());
            assertEquals(0, game.getCoinCount());

            host.tap(704, 311); // the first tab: back to the blades
            host.waitFor(300);
            assertTrue(Play.component(shop, "grid").renderer instanceof EggGridView);
        } finally {
            host.stop();
        }
    }

    /** Selects the cell at x and presses the buy / use button, then waits for the game to settle the request. */
    private static void buy(GameHost host, NinjaGameView game, int x) {
        host.tap(x, 311);
        host.tap(583, 432);
        assertTrue(host.waitUntil(5000, () -> !game.hasPendingRequest));
        host.waitFor(300);
    }
}
