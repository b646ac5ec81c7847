/*
 * Runs the lottery page, where coins buy eggs and eggs are spent on a single draw or a ten-egg
 * draw. buildForeground creates the widgets and gives each an event id; buildUi places them around
 * the screen centre. handleEvent routes the ids: 10019 buys eggs, 10016 and 10017 spend eggs and
 * show a draw layer, and 10015 plays the closing transition, whose finish sends 10018. eggShelf
 * and prizeList are created in onEnter and must exist before buildForeground hands them the
 * widgets. Each change to coins or eggs saves the game and refreshes the status text.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.shop.PurchaseCallback;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.GameRenderer;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.Renderer;
import cn.zx.android.client.engine.ui.TextRenderer;
import cn.zx.android.client.engine.ui.anim.transition.CloseTransition;
import cn.zx.android.client.engine.ui.anim.transition.OpenTransition;

import com.umeng.analytics.game.UMGameAgent;

public final class LotteryScene
extends GamePage implements PurchaseCallback, ActivityHost {
    /**
     * This array is paired by index with drawPrices: button i sells drawCounts[i] eggs for
     * drawPrices[i] coins, for example 5 eggs for 50 coins.
     */
    private static final int[] drawCounts = new int[]{1, 5, 10, 50};
    private static final int[] drawPrices = new int[]{12, 50, 90, 350};
    public OpenTransition eggShelf = null;
    public CloseTransition prizeList = null;
    Backdrop backdrop = null;
    Panel boardFrame = null;
    Button fiveButton = null;
    Button tenButtonSlot = null;
    Button tenButton = null;
    Button fiftyButton = null;
    Button startDrawButton = null;
    Button singleDrawButton = null;
    Button multiDrawButton = null;
    Panel priceLabel = null;
    Panel titleFrame = null;
    TextRenderer statusText = null;
    Renderer altMultiIcon = null;
    Renderer multiIcon = null;
    /**
     * onConfirm and onCancel set this while the purchase dialog runs. buyEggs reads it after the
     * dialog's loop returns.
     */
    boolean canRetry = false;
    DiscountActivityPanel purchaseDialog = null;

    private void buyEggs(int eggCount, int price) {
        // The purchase goes through only if the balance covers the price. For example, 60 coins
        // and a price of 50 leave 10 coins and add 5 eggs.
        if (NinjaGameView.getInstance().getCoinCount() >= price) {
            // The unit price is reported as price divided by count in double arithmetic; for
            // example, 90 coins for 10 eggs gives 9.0.
            UMGameAgent.buy("\u8d2d\u4e70\u5f69\u86cb", eggCount, (double) price / eggCount);
            NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() - price);
            NinjaGameView.getInstance().levelMap.addEggs(eggCount);
            NinjaGameView.getInstance().saveGame();
            this.statusText.setText(LotteryScene.ownedTotalsText());
            this.showMessage("\u8d2d\u4e70\u6210\u529f\uff01");
        } else {
            // not enough coins: offer the purchase dialog and retry once it was confirmed
            this.canRetry = false;
            // The field must be set before the loop runs because onConfirm and onCancel call stop
            // on it.
            this.purchaseDialog = new DiscountActivityPanel(0, this, price);
            this.purchaseDialog.onStart();
            // runLoop blocks until onConfirm or onCancel stops the dialog.
            this.purchaseDialog.runLoop(NinjaGameView.getInstance().display);
            this.purchaseDialog = null;
            // After a confirmation the whole purchase is tried again. If the balance is still too
            // low the dialog opens again, so this recursion ends only when the player can pay or
            // cancels.
            if (this.canRetry) {
                this.buyEggs(eggCount, price);
            }
            // The status text is refreshed on the short-balance path too, since a confirmation may
            // have changed the coin balance.
            this.statusText.setText(LotteryScene.ownedTotalsText());
        }
    }

    /**
     * Builds two template lines, the coin balance and the egg count, joined by "|".
     */
    private static String ownedTotalsText() {
        return new StringBuffer().append("\u5f53\u524d\u62e5\u6709\uff1a%money\u91d1\u5e01".replace("%money", String.valueOf(NinjaGameView.getInstance().getCoinCount()))).append("|").append("\u5f53\u524d\u62e5\u6709\uff1a%eggs\u5f69\u86cb".replace("%eggs", String.valueOf(NinjaGameView.getInstance().levelMap.getEggCount()))).toString();
    }

    @Override
    public final void onPurchase(int id) {
    }

    @Override
    public final void onConfirm(int id, Object[] args) {
        // Marks the purchase as confirmed so buyEggs tries it again, and ends the dialog's loop.
        this.canRetry = true;
        this.purchaseDialog.stop();
    }

    @Override
    public final void onCancel() {
        this.canRetry = false;
        this.purchaseDialog.stop();
    }

    @Override
    public final void onClose() {
    }

    public LotteryScene() {
        super();
        UMGameAgent.onEvent(GActivity.getInstance(), "\u6253\u5f00\u62bd\u5956\u754c\u9762");
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        this.eggShelf = new OpenTransition();
        this.prizeList = new CloseTransition();
        this.layers.add(this.eggShelf);
        this.layers.add(this.prizeList);
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.backdrop = new Backdrop();
        this.backdrop.setStyle(9);
        this.boardFrame = new Panel();
        this.boardFrame.renderer = new ImageRenderer(this.boardFrame, NinjaGameView.getSprite(282));
        this.titleFrame = new Panel();
        this.titleFrame.renderer = new ImageRenderer(this.titleFrame, NinjaGameView.getSprite(69));
        this.fiveButton = new Button();
        // Each price button sends event 10019 with its count and price, and handleEvent passes
        // them to buyEggs.
        this.fiveButton.renderer = new CoinPriceButton(this, this.fiveButton, NinjaGameView.getSprite(70), drawCounts[0], drawPrices[0]);
        this.fiveButton.setOnClick(GameEvent.create(this, 10019, new Object[]{drawCounts[0], drawPrices[0]}));
        this.tenButtonSlot = new Button();
        this.tenButtonSlot.renderer = new CoinPriceButton(this, this.tenButtonSlot, NinjaGameView.getSprite(70), drawCounts[1], drawPrices[1]);
        this.tenButtonSlot.setOnClick(GameEvent.create(this, 10019, new Object[]{drawCounts[1], drawPrices[1]}));
        this.tenButton = new Button();
        this.tenButton.renderer = new CoinPriceButton(this, this.tenButton, NinjaGameView.getSprite(70), drawCounts[2], drawPrices[2]);
        this.tenButton.setOnClick(GameEvent.create(this, 10019, new Object[]{drawCounts[2], drawPrices[2]}));
        this.fiftyButton = new Button();
        this.fiftyButton.renderer = new CoinPriceButton(this, this.fiftyButton, NinjaGameView.getSprite(70), drawCounts[3], drawPrices[3]);
        this.fiftyButton.setOnClick(GameEvent.create(this, 10019, new Object[]{drawCounts[3], drawPrices[3]}));
        this.startDrawButton = new Button();
        this.startDrawButton.renderer = ButtonSkin.create(this.startDrawButton, 2, NinjaData.imageNames[285]);
        this.startDrawButton.setOnClick(GameEvent.create(this, 10015, null));
        this.singleDrawButton = new Button();
        this.singleDrawButton.renderer = ButtonSkin.create(this.singleDrawButton, 2, NinjaData.imageNames[65]);
        this.singleDrawButton.setOnClick(GameEvent.create(this, 10016, null));
        this.multiDrawButton = new Button();
        // The bonus skin is created only while levelMap.tenDrawBonus is set. multiIcon is always
        // created because handleEvent switches to it once the bonus has been used.
        if (NinjaGameView.getInstance().levelMap.tenDrawBonus) {
            this.altMultiIcon = ButtonSkin.create(this.multiDrawButton, 2, NinjaData.imageNames[66]);
        }
        this.multiIcon = ButtonSkin.create(this.multiDrawButton, 2, NinjaData.imageNames[67]);
        if (NinjaGameView.getInstance().levelMap.tenDrawBonus) {
            this.multiDrawButton.renderer = this.altMultiIcon;
        } else {
            this.multiDrawButton.renderer = this.multiIcon;
        }
        this.multiDrawButton.setOnClick(GameEvent.create(this, 10017, null));
        this.priceLabel = new Panel();
        TextRenderer textRenderer = new TextRenderer(this.priceLabel, LotteryScene.ownedTotalsText(), 20, 2, 0xFFFFFF, 18, new Object[]{16711680}, true);
        // The renderer is kept in statusText so that purchases and draws can replace its text
        // later.
        this.statusText = textRenderer;
        this.priceLabel.renderer = textRenderer;
        // Both transitions act on the same ten widgets. The opening one starts at once; the
        // closing one starts only on event 10015.
        this.eggShelf.setTargets(this.titleFrame, this.boardFrame, this.fiveButton, this.tenButtonSlot, this.tenButton, this.fiftyButton, this.startDrawButton, this.singleDrawButton, this.multiDrawButton, this.priceLabel);
        this.prizeList.setTargets(this.titleFrame, this.boardFrame, this.fiveButton, this.tenButtonSlot, this.tenButton, this.fiftyButton, this.startDrawButton, this.singleDrawButton, this.multiDrawButton, this.priceLabel);
        this.eggShelf.start();
    }

    @Override
    public final void onLeave() {
        // Drops the widget references when the page is left; buildForeground creates them again.
        this.backdrop = null;
        this.boardFrame = null;
        this.fiveButton = null;
        this.tenButtonSlot = null;
        this.tenButton = null;
        this.fiftyButton = null;
        this.startDrawButton = null;
        this.singleDrawButton = null;
        this.multiDrawButton = null;
    }

    @Override
    public final void buildUi() {
        int screenWidth = NinjaGameView.getInstance().screenSize.width;
        int screenHeight = NinjaGameView.getInstance().screenSize.height;
        this.addComponent(this.backdrop, 0, 0, screenWidth, screenHeight);
        this.addComponent(this.boardFrame, (screenWidth - this.boardFrame.bounds.size.width) / 2, (screenHeight - this.boardFrame.bounds.size.height) / 2 + 17);
        this.addComponent(this.titleFrame, (screenWidth - this.titleFrame.bounds.size.width) / 2, 11);
        // The two draw buttons meet at the centre line with 8 pixels on each side, and their
        // bottoms sit 50 pixels below the vertical centre.
        this.addComponent(this.singleDrawButton, screenWidth / 2 - 8 - this.singleDrawButton.bounds.size.width, screenHeight / 2 + 50 - this.singleDrawButton.bounds.size.height);
        this.addComponent(this.multiDrawButton, screenWidth / 2 + 8, screenHeight / 2 + 50 - this.multiDrawButton.bounds.size.height);
        // The four price buttons form a row 60 pixels below the centre. The inner two sit 8 pixels
        // from the centre and the outer two 16 pixels further out. With a screen width of 800 and
        // 100-pixel buttons, they start at x = 176, 292, 408 and 524.
        this.addComponent(this.fiveButton, screenWidth / 2 - 8 - this.tenButtonSlot.bounds.size.width - 16 - this.fiveButton.bounds.size.width, screenHeight / 2 + 60);
        this.addComponent(this.tenButtonSlot, screenWidth / 2 - 8 - this.tenButtonSlot.bounds.size.width, screenHeight / 2 + 60);
        this.addComponent(this.tenButton, screenWidth / 2 + 8, screenHeight / 2 + 60);
        this.addComponent(this.fiftyButton, screenWidth / 2 + 8 + this.tenButton.bounds.size.width + 16, screenHeight / 2 + 60);
        this.addComponent(this.priceLabel, (screenWidth - this.boardFrame.bounds.size.width) / 2 + 30, (screenHeight - this.boardFrame.bounds.size.height) / 2 + 30, 400, 10);
        // screenWidth/2 plus half the board width is the board's right edge, so the button is
        // centred on that edge and moved 15 pixels left. Its top lines up with the board's top,
        // leaving out the board's 17-pixel shift.
        this.addComponent(this.startDrawButton, screenWidth / 2 + this.boardFrame.bounds.size.width / 2 - this.startDrawButton.bounds.size.width / 2 - 15, screenHeight / 2 - this.boardFrame.bounds.size.height / 2);
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        // The base page handles the event first, and then this page's own ids are handled.
        super.handleEvent(eventId, args);
        switch (eventId) {
            case 10015: {
                // The closing transition carries the args on to event 10018, which pauses the page
                // when the transition ends.
                this.prizeList.setOnFinish(GameEvent.create(this, 10018, args));
                this.prizeList.start();
                break;
            }
            case 10016: {
                UMGameAgent.onEvent(GActivity.getInstance(), "\u5355\u6b21\u62bd\u5956\u53d1\u8d77");
                // A single draw needs at least one egg. The egg is taken before the draw layer is
                // shown, and the game is saved afterwards.
                if (NinjaGameView.getInstance().levelMap.getEggCount() > 0) {
                    UMGameAgent.onEvent(GActivity.getInstance(), "\u62bd\u5956");
                    NinjaGameView.getInstance().levelMap.consumeEggs(1);
                    this.show(new TitleLayer());
                    NinjaGameView.getInstance().saveGame();
                    this.statusText.setText(LotteryScene.ownedTotalsText());
                    break;
                }
                this.showMessage("\u5f53\u524d\u5f69\u86cb\u6570\u76ee\u4e0d\u8db3\uff0c\u8bf7\u8865\u5145\u5f69\u86cb\uff01");
                break;
            }
            case 10017: {
                UMGameAgent.onEvent(GActivity.getInstance(), "\u5341\u8fde\u62bd\u53d1\u8d77");
                // A ten-egg draw needs TenDrawLayer.DRAWS eggs. The first such draw clears the
                // bonus flag and puts the button back on its normal skin.
                if (NinjaGameView.getInstance().levelMap.getEggCount() >= TenDrawLayer.DRAWS) {
                    UMGameAgent.onEvent(GActivity.getInstance(), "\u62bd\u5956\u5341\u8fde");
                    NinjaGameView.getInstance().levelMap.consumeEggs(TenDrawLayer.DRAWS);
                    this.show(new TenDrawLayer());
                    if (NinjaGameView.getInstance().levelMap.tenDrawBonus) {
                        NinjaGameView.getInstance().levelMap.tenDrawBonus = false;
                        this.multiDrawButton.renderer = this.multiIcon;
                    }
                    NinjaGameView.getInstance().saveGame();
                    this.statusText.setText(LotteryScene.ownedTotalsText());
                    break;
                }
                this.showMessage("\u5f53\u524d\u5f69\u86cb\u6570\u76ee\u4e0d\u8db3\uff0c\u8bf7\u8865\u5145\u5f69\u86cb\uff01");
                break;
            }
            case 10018: {
                this.onPause();
                break;
            }
            case 10019: {
                // args holds the boxed count and price that the price button's event carried.
                this.buyEggs((Integer)args[0], (Integer)args[1]);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void runLoop(GameRenderer frame) {
        // Each pass handles input before update so the input counts in the same frame. It paints
        // the page after the game components so the page appears on top, then presents the frame.
        // The loop runs until running is false.
        while (this.running) {
            NinjaGameView.getInstance().handleEvents();
            this.update();
            NinjaGameView.getInstance().paintComponents(frame.graphics);
            this.paint(frame.graphics);
            frame.refresh();
        }
    }
}
