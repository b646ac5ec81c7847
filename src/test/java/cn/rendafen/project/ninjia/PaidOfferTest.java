/*
 * Opens the discount offer from a fresh install's main menu and taps its first and fourth tier
 * buttons. It checks that neither request changed the coin count or the VIP flag, and that the
 * offer page is still open.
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

import cn.rendafen.project.ninjia.ui.page.DiscountPanel;
import cn.zx.android.client.engine.GameHost;

/** Job 13: the menu's offer page asks the billing stand-in, which answers unpaid: nothing is granted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PaidOfferTest {

    @Test
    public void refusedByTheStandIn() {
        GameHost host = Play.start();
        try {
            Play.toMenu(host);
            host.tap(623, 62); // the offer badge
            DiscountPanel offer = Play.await(host, DiscountPanel.class, 20000);
            // Coins and the VIP flag are read after the panel shows, so the comparison covers only
            // what the tier taps could change.
            int coins = NinjaGameView.getInstance().getCoinCount();
            boolean vip = NinjaGameView.vipUnlocked;
            Play.tap(host, offer, "tier1Button");
            // Each pause gives the payment answer time to arrive before the next tap and the
            // checks.
            host.waitFor(1500);
            Play.tap(host, offer, "tier4Button");
            host.waitFor(1500);
            assertEquals(coins, NinjaGameView.getInstance().getCoinCount());
            assertEquals(vip, NinjaGameView.vipUnlocked);
            assertNotNull("offer still open", host.shown(DiscountPanel.class));
        } finally {
            Play.stop(host);
        }
    }
}
