/*
 * Selects the second character on a fresh install's character page, buys it with its exact unlock
 * price plus 7 coins, then upgrades it with exactly the fragments the upgrade needs. Both
 * purchases are tapped at the same spot on the page. The checks read the character state from
 * levelMap and the coin and item counters from NinjaGameView.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.rendafen.project.ninjia.ui.page.CharacterSelectPage;
import cn.zx.android.client.engine.GameHost;

/** Job 4: the character page chooses a character, unlocks it with coins and upgrades it with its fragments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CharacterJobTest {

    @Test
    public void chooseUnlockUpgrade() {
        GameHost host = GameHost.start(0);
        try {
            Menu.firstRun(host);
            host.tap(668, 342); // START
            Menu.await(host, CharacterSelectPage.class, 20000);
            NinjaGameView game = NinjaGameView.getInstance();
            CharacterData map = game.levelMap;
            assertTrue("the second character is to buy", map.isPurchased(1));

            host.tap(192, 90); // the second portrait
            assertTrue("chosen", host.waitUntil(5000, () -> map.getSelectedIndex() == 1));
            // The pause lets the page settle after the selection before the price button is
            // tapped.
            host.waitFor(1500);

            int cost = map.getUnlockCost(1);
            // Setting the coins from the cost makes the expected remainder independent of what the
            // daily wheel paid: a cost of 100 gives 107 coins, leaving exactly 7.
            game.setCoinCount(cost + 7);
            host.tap(630, 285); // the unlock price
            assertTrue("unlocked", host.waitUntil(5000, () -> !map.isPurchased(1)));
            assertEquals(7, game.getCoinCount());

            int limit = game.getItemLimit(1);
            // Adding exactly upgradeCost fragments means a successful upgrade uses them all, so
            // the count returns to 0 while the limit rises by one.
            int fragments = map.getConfig(1).upgradeCost;
            game.addItemCount(1, fragments);
            host.tap(630, 285); // upgrade with the fragments
            assertTrue("upgraded", host.waitUntil(5000, () -> game.getItemLimit(1) == limit + 1));
            assertEquals(0, game.getItemCount(1));
        } finally {
            host.stop();
        }
    }
}
