/*
 * Plays the first pages of the game end to end on a NinjaGameView made by
 * GameView.createGameThread. Each tap is queued with postTouch in surface pixels, and each frame
 * handles events, updates and paints, as the game loop does. Purchases go through requestAction
 * and are settled on a later frame, and CarrierBilling is reset to refuse before every test. The
 * unlock offer runs its own frame loop, so that test presses its button from a second thread while
 * the test thread is blocked.
 */
package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import carrier.billing.CarrierBilling;
import cn.rendafen.project.ninjia.GameView;
import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.data.ItemInfo;
import cn.zx.android.client.engine.GameRenderer;
import cn.zx.android.client.engine.ui.Component;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The page jobs through the first-commit pages as the game shows them: taps go through the view's
 * touch queue, each frame runs what the game loop runs, and purchases are settled by the view's own
 * pending-request step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageJobsTest {
    /**
     * The view under test, made anew before each test.
     */
    private NinjaGameView game;

    @Before
    public void start() {
        // the pages start their music; the host's player needs to know the tracks
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        GameView view = new GameView(activity);
        // The game is taken from GameView's own factory, so it is the object the app's view would
        // run.
        game = (NinjaGameView) view.createGameThread(view.getHolder());
        game.loadResources();
        // The flag is set through a static call, so it is reset here to refuse; a paid answer left
        // by an earlier test would otherwise carry over.
        CarrierBilling.setAnswerPaid(false);
    }

    /**
     * One game-loop pass. Queued touches are handled first, so a touch posted before this call
     * takes effect within it.
     */
    private void frame() {
        game.handleEvents();
        game.update();
        game.paintComponents(game.display.graphics);
    }

    /** A tap at the centre of the component, in surface pixels as the device gives them. */
    private void tap(Component c) {
        int x = c.x + c.offsetX + c.bounds.origin.x + c.bounds.size.width / 2;
        int y = c.y + c.offsetY + c.bounds.origin.y + c.bounds.size.height / 2;
        tapAt(x, y);
    }

    /**
     * Both the press and the release are followed by a frame, because postTouch only queues and
     * the page sees a touch only when the next frame handles events.
     */
    private void tapAt(int x, int y) {
        post(x, y, MotionEvent.ACTION_DOWN);
        frame();
        post(x, y, MotionEvent.ACTION_UP);
        frame();
    }

    /** Queues a touch of the action at design point (x, y). */
    private void post(int x, int y, int action) {
        Rect src = GameRenderer.srcRect;
        Rect dst = GameRenderer.dstRect;
        // Design point to surface pixel: scale by the dst size over the src size and add the dst
        // origin. For example, with src 800 wide and dst 1600 wide at left 40, x = 100 becomes 40
        // + 100 × 1600 / 800 = 240. The float cast keeps the fraction.
        game.postTouch(action, dst.left + (float) x * dst.width() / src.width(), dst.top + (float) y * dst.height() / src.height());
    }

    /**
     * Uses the same centre rule as tap but posts a single action, so the other thread can press
     * and release with a pause in between.
     */
    private void post(Component c, int action) {
        post(c.x + c.offsetX + c.bounds.origin.x + c.bounds.size.width / 2, c.y + c.offsetY + c.bounds.origin.y + c.bounds.size.height / 2, action);
    }

    /**
     * Returns the first shown component of the type, or null when none is shown; any later matches
     * are ignored.
     */
    private <T> T shown(Class<T> type) {
        for (Object item : game.components) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    @Test
    public void theMainMenuShopIconOpensTheShop() {
        // A returning player who has already taken the reward, so no other page covers the menu.
        NinjaGameView.hasPlayedBefore = true;
        game.canClaimDailyReward = false;
        MainPage menu = new MainPage();
        game.addComponents(menu);
        for (int i = 0; i < 5; i++) {
            frame();
        }
        tap(menu.shopImage);
        // The tap replaces the menu with the shop page.
        assertFalse(game.components.contains(menu));
        assertNotNull(shown(ModeSelectScene.class));
    }

@Test
    public void unlockingWithTooFewCoinsOffersCoinsAndUnlocksNothingWhenClosed() throws Exception {
        // Zero coins make any positive unlock cost too high.
        game.setCoinCount(0);
        final CharacterSelectPage page = new CharacterSelectPage();
        GamePage.show(page);
        int locked = -1;
        // Looks for the first character that is unlocked and purchased but still has a positive
        // unlock cost; the loop stops as soon as one is found.
        for (int i = 0; i < page.portraitButtons.length && locked < 0; i++) {
            if (game.levelMap.isUnlocked(i) && game.levelMap.isPurchased(i) && game.levelMap.getUnlockCost(i) > 0) {
                locked = i;
            }
        }
        // If no character matches, the test fails here rather than tapping index -1.
        assertTrue(locked >= 0);
        tap(page.portraitButtons[locked]);
        // Thirty frames give the character page time to store the tapped choice before the upgrade
        // tap.
        for (int i = 0; i < 30; i++) {
            frame();
        }
        assertEquals(locked, game.levelMap.getSelectedIndex());
        // The offer page runs its own frame loop until it is closed: the player closes it.
        final boolean[] stuck = new boolean[1];
        // The tap on the upgrade button blocks inside the offer's own loop, so this thread plays
        // the player. It waits until the dialog exists and is running, gives it 300 ms, then
        // presses and releases its help button through the view's queue.
        Thread player = new Thread(() -> {
            try {
                while (page.unlockDialog == null || !page.unlockDialog.running) {
                    Thread.sleep(20);
                }
                Thread.sleep(300);
                DiscountPanel offer = page.unlockDialog;
                post(offer.helpButton, MotionEvent.ACTION_DOWN);
                Thread.sleep(100);
                post(offer.helpButton, MotionEvent.ACTION_UP);
                // Waits at most 100 × 50 ms = 5 s for the offer to stop.
                for (int i = 0; i < 100 && offer.running; i++) {
                    Thread.sleep(50);
                }
                if (offer.running) {
                    // the close did not reach it: end the loop so the test can report it
                    stuck[0] = true;
                    // Stopping the loop lets the test thread return from its tap and reach join,
                    // so the failure shows in the assert instead of hanging the test.
                    offer.stop();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        player.start();
        tap(page.upgradeButton);
        // join makes the other thread's write to stuck visible here.
        player.join();
        assertFalse(stuck[0]);
        // Once the offer is closed, the page has dropped its dialog, no coins have been spent, and
        // the character's purchased state is as it was found.
        assertNull(page.unlockDialog);
        assertEquals(0, game.getCoinCount());
        assertTrue(game.levelMap.isPurchased(locked));
    }

    private void buyBladeOne(int coins) {
        game.setCoinCount(coins);
        ModeSelectScene shop = new ModeSelectScene(PageType.PAGE_MAINCOVER);
        GamePage.show(shop);
        // Centre of the second cell in the first row: x = origin + left padding + one cell width +
        // half a cell width, for example 100 + 10 + 80 + 40 = 230; y = origin + top padding + half
        // a cell height.
        tapAt(shop.grid.bounds.origin.x + shop.grid.paddingLeft + shop.grid.cellWidth + shop.grid.cellWidth / 2,
                shop.grid.bounds.origin.y + shop.grid.paddingTop + shop.grid.cellHeight / 2);
        assertEquals(1, shop.grid.getSelectedIndex());
        tap(shop.actionButton);
        // The extra frame lets the queued purchase request be settled before the caller checks the
        // result.
        frame();
    }

    @Test
    public void theShopSellsABladeForCoins() {
        buyBladeOne(1000);
        // The blade, item 1, costs its price times ten in coins, and a nonzero mode state marks it
        // as owned.
        assertEquals(1000 - NinjaGameView.getProgressStore().getPrice(1) * 10, game.getCoinCount());
        assertNotEquals(0, game.levelMap.getModeState(1));
    }

    @Test
    public void theShopRefusesABladeWithTooFewCoins() {
        buyBladeOne(10);
        assertEquals(10, game.getCoinCount());
        // With only 10 coins nothing is spent and mode 1 stays at state 0.
        assertEquals(0, game.levelMap.getModeState(1));
    }

    @Test
    public void thePaidVipOfferIsRefusedByTheBilling() {
        game.setCoinCount(50);
        // Billing was reset to refuse in start, so the money button must leave VIP locked and the
        // coins untouched.
        DiscountPanel offers = new DiscountPanel(0, null, 0);
        GamePage.show(offers);
        tap(offers.rmbButton);
        frame();
        assertFalse(NinjaGameView.vipUnlocked);
        assertEquals(50, game.getCoinCount());
    }

    @Test
    public void theWheelGrantsThePrizeItStopsOn() {
        game.setCoinCount(0);
        int doubleCards = game.getDoubleCardCount();
        int clearCards = game.getClearCardCount();
        int power = game.getPowerCount();
        WheelPage wheel = new WheelPage();
        GamePage.show(wheel);
        // The prize is read before the spin, because the wheel is expected to stop on the slot
        // already chosen.
        int prize = wheel.itemIds[wheel.selectedIndex];
        for (int i = 0; i < 20; i++) {
            frame();
        }
        tap(wheel.spinButton);
        for (int i = 0; i < 400 && !wheel.leaveButton.isVisible(); i++) {
            frame();
        }
        assertEquals(wheel.selectedIndex, wheel.slotIndex);
        tap(wheel.leaveButton);
        // Allows up to 100 frames for the wheel to close after the leave tap.
        for (int i = 0; i < 100 && game.components.contains(wheel); i++) {
            frame();
        }
        assertFalse(game.components.contains(wheel));
        ItemInfo item = ItemInfo.get(prize);
        assertEquals(item.gold, game.getCoinCount());
        int type = ItemInfo.getPropType(prize);
        // Prop type 0 gives no items, 1 adds to double cards, 2 to clear cards and 3 to power. The
        // item's gold and powerBonus are granted whatever the type; for example, type 2 with count
        // 3 adds 3 clear cards and only powerBonus to power.
        int count = type == 0 ? 0 : ItemInfo.getPropCount(prize);
        assertEquals(doubleCards + (type == 1 ? count : 0), game.getDoubleCardCount());
        assertEquals(clearCards + (type == 2 ? count : 0), game.getClearCardCount());
        assertEquals(power + (type == 3 ? count : 0) + item.powerBonus, game.getPowerCount());
    }

    /** Types the text into the naming page's dialog and confirms it. */
    private void enterName(NamePage page, String text) {
        tap(page.nameFrame);
        // Idling the main looper runs the work posted to it before the latest dialog is fetched,
        // and it is idled again after the confirm click.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The dialog's custom view is the EditText the page reads the name from.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNamingPageRefusesAShortOrBannedName() {
        NamePage page = new NamePage();
        GamePage.show(page);
        assertTrue(page.tabooWords.length > 0);

        enterName(page, "a");
        assertNotEquals("a", page.name);
        MessageDialog tooShort = shown(MessageDialog.class);
        assertNotNull(tooShort);
        tooShort.onPause();

        String banned = page.tabooWords[0];
        enterName(page, banned);
        assertNotEquals(banned, page.name);
        assertNotNull(shown(MessageDialog.class));

        // A three-character name passes both the short-name and the banned-word checks, so it is
        // kept.
        enterName(page, "\u5c0f\u98ce\u4fa0");
        assertEquals("\u5c0f\u98ce\u4fa0", page.name);
    }
}
