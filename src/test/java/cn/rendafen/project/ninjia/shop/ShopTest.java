/*
 * Drives purchases through NinjaGameView's request queue: requestAction queues an item for a page,
 * and updatePending settles it before coins, card counts and the progress store's per-item count
 * are checked. One test buys item 5 with coins and reloads the save file to see that the purchase
 * was kept. The other asks for a money pack through CarrierBilling, which refuses until it is told
 * to answer paid.
 */
package cn.rendafen.project.ninjia.shop;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceView;

import carrier.billing.CarrierBilling;

import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.page.ModeSelectScene;
import cn.rendafen.project.ninjia.ui.page.PageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    /**
     * The view under test, built anew before each test over a Robolectric MainActivity with its
     * resources loaded.
     */
    private NinjaGameView game;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        game = new NinjaGameView(new SurfaceView(activity).getHolder());
        game.loadResources();
    }

    @After
    public void tearDown() {
        // setAnswerPaid sets static state, so it is put back to false after each test; a paid
        // answer would otherwise carry over into later tests that expect refusal.
        CarrierBilling.setAnswerPaid(false);
    }

    @Test
    public void theShopSellsADoubleCardForTenCoinsPerUnitOfItsPriceOnlyToWhoHasThem() {
        ModeSelectScene shop = new ModeSelectScene(PageType.PAGE_MAINCOVER);
        // Item 5's coin cost is its price times ten. For example, a price of 3 makes it 30 coins,
        // so 29 coins is one short and 37 coins leaves 7.
        int cost = NinjaGameView.getProgressStore().getPrice(5) * 10;
        int cards = game.getDoubleCardCount();
        int bought = NinjaGameView.getProgressStore().counts[5];

        // One coin short: the request must settle with nothing taken and no card given.
        game.setCoinCount(cost - 1);
        game.requestAction(5, shop);
        game.updatePending();
        assertEquals(cost - 1, game.getCoinCount());
        assertEquals(cards, game.getDoubleCardCount());

        game.setCoinCount(cost + 7);
        game.requestAction(5, shop);
        game.updatePending();
        assertEquals(7, game.getCoinCount());
        assertEquals(cards + 1, game.getDoubleCardCount());
        assertEquals(bought + 1, NinjaGameView.getProgressStore().counts[5]);

        // the purchase was saved: the save file gives the same coins and cards back
        game.setCoinCount(0);
        game.setDoubleCardCount(0);
        // loadSaveFile is reached by reflection on the save file's name. Getting the 7 coins and
        // the extra card back after zeroing them shows that the purchase was written to the save.
        ReflectionHelpers.callInstanceMethod(game, "loadSaveFile", ClassParameter.from(String.class, "ninjia.gamesave"));
        assertEquals(7, game.getCoinCount());
        assertEquals(cards + 1, game.getDoubleCardCount());
    }

    @Test
    public void aCoinPackForMoneyIsRefusedByTheBillingStandIn() {
        final int[] answers = new int[2];
        PurchaseCallback page = new PurchaseCallback() {
            public void onPurchase(int index) {
                answers[0] = index;
            }

            public void onClose() {
                answers[1]++;
            }
        };
        Shop store = NinjaGameView.getProgressStore();
        // The pack's product id is looked up from item 20's price, so the request names a product
        // rather than an item index.
        int pack = store.getProductId(store.getPrice(20));
        int bought = store.counts[20];
        game.setCoinCount(1000);
        game.requestAction(pack, page);
        game.updatePending();
        // Refused: the page gets one onClose and no onPurchase, item 20's count is unchanged, and
        // the 1000 coins are not spent, so the pack is not paid for in coins.
        assertEquals(1, answers[1]);
        assertEquals(0, answers[0]);
        assertEquals(bought, store.counts[20]);
        assertEquals(1000, game.getCoinCount());

        // With billing answering paid, the same request calls onPurchase with item index 20 and
        // counts one more bought.
        CarrierBilling.setAnswerPaid(true);
        game.requestAction(pack, page);
        game.updatePending();
        assertEquals(20, answers[0]);
        assertEquals(bought + 1, store.counts[20]);
    }
}
