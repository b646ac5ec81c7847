/*
 * Runs a modal offer page over the current game screen. It builds buttons for four coin bundles, a
 * VIP pack and a special offer, turns their clicks into events, requests purchases, and applies
 * the rewards when the purchase callback arrives. Each reward's coins are added to purchasedTotal.
 * When the closing transition finishes, the listener gets onConfirm with that total if it is
 * nonzero, or onCancel otherwise. buildForeground needs the transitions created in onEnter, and
 * buildUi needs the components and sizes made in buildForeground.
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
import cn.zx.android.client.engine.ui.TextRenderer;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.anim.transition.CloseTransition;
import cn.zx.android.client.engine.ui.anim.transition.OpenTransition;

import com.umeng.analytics.game.UMGameAgent;

public class DiscountPanel extends GamePage implements PurchaseCallback, ActivityHost {
    /**
     * Coins the caller still needs, where 0 means none. A positive value adds a second part to the
     * info text. The value also picks which bundle the marker points at.
     */
    int costMoney = 0;
    /**
     * Created in onEnter and pointed at the same components in buildForeground. The open
     * transition starts at once; the close transition is started by event 10015.
     */
    public OpenTransition buttonGroup = null;
    public CloseTransition buttonGroupAlt = null;
    Backdrop backdrop = null;
    Panel titleNode = null;
    Panel headerNode = null;
    Button tier1Button = null;
    Button tier2Button = null;
    Button tier3Button = null;
    Button tier4Button = null;
    Button helpButton = null;
    Button rmbButton = null;
    Button coinButton = null;
    Panel infoNode = null;
    TextRenderer infoText = null;
    Panel buyButton = null;
    /**
     * May be null; then closing reports no result, but the page still pauses.
     */
    ActivityHost listener = null;
    int callbackId = 0;
    /**
     * Coins granted during this visit, summed from onPurchase and onConfirm. Its value decides
     * between onConfirm and onCancel on close.
     */
    int purchasedTotal = 0;

    /**
     * Only stores the arguments and logs an analytics event. The components are built later, in
     * buildForeground.
     */
    public DiscountPanel(int callbackId, ActivityHost listener, int costMoney) {
        this.listener = listener;
        this.callbackId = callbackId;
        this.costMoney = costMoney;
        UMGameAgent.onEvent(GActivity.getInstance(), "打开优惠活动");
    }

    /**
     * Joins two parts with "|", and the second part only appears when costMoney > 0. For example,
     * 120 coins owned and a cost of 300 give "当前拥有：120金币|当前支付需求：300金币".
     */
    private String buildInfoText() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("当前拥有：%money金币".replace("%money", String.valueOf(NinjaGameView.getInstance().getCoinCount())));
        if (this.costMoney > 0) {
            buffer.append("|");
            buffer.append("当前支付需求：%costMoney金币".replace("%costMoney", String.valueOf(this.costMoney)));
        }
        return buffer.toString();
    }

    // Places the bouncing marker on the offer that matches the unlock state and the required amount.
    private void positionBuyButton() {
        Component target;
        // Removing first keeps the marker from being added twice, since refreshInfo calls this
        // again after each purchase.
        if (this.components.contains(this.buyButton)) {
            this.components.remove(this.buyButton);
        }
        // The special offer comes first, then the VIP pack, then the bundles by cost. With both
        // unlocked and costMoney 0, the marker goes to tier 4.
        if (!NinjaGameView.isSpecialUnlocked()) {
            target = this.coinButton;
        } else if (!NinjaGameView.isVipUnlocked()) {
            target = this.rmbButton;
        } else if (this.costMoney == 0) {
            target = this.tier4Button;
        } else {
            // The first bundle from entries 17, 18, 19 whose coin amount is above costMoney is
            // chosen. With amounts 60, 150, 300 and costMoney 100, that is tier 2. Costs at or
            // above the third amount also land on tier 3.
            if (this.costMoney < NinjaGameView.getProgressStore().getCoinAmount(17)) {
                target = this.tier1Button;
            } else if (this.costMoney < NinjaGameView.getProgressStore().getCoinAmount(18)) {
                target = this.tier2Button;
            } else if (this.costMoney < NinjaGameView.getProgressStore().getCoinAmount(19)) {
                target = this.tier3Button;
            } else {
                target = this.tier3Button;
            }
        }
        // The marker goes at the centre of the target's bounds, so the target must already have
        // its size and origin.
        addComponent(this.buyButton, target.bounds.origin.x + (target.bounds.size.width / 2), target.bounds.origin.y + (target.bounds.size.height / 2));
    }

    /**
     * Product 0 is the special offer, 16 is the VIP pack, and any other id is a coin bundle whose
     * amount comes from the store. Every branch adds the granted coins to both the balance and
     * purchasedTotal, then updates the info text and marker. Afterwards a success message is shown
     * and the game is saved.
     */
    @Override
    public final void onPurchase(int productId) {
        if (productId == 0) {
            NinjaGameView.unlockSpecial();
            // Unlocks level-map slots 0 through 3 together with the special offer.
            for (int slot = 0; slot < 4; slot++) {
                NinjaGameView.getInstance().levelMap.unlock(slot);
            }
            this.purchasedTotal += NinjaGameView.comboWindowMs;
            NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() + NinjaGameView.comboWindowMs);
            NinjaGameView.getInstance().addClearCards(NinjaGameView.bombSpawnChance);
            refreshInfo();
        } else if (productId == 16) {
            NinjaGameView.vipUnlocked = true;
            this.purchasedTotal += NinjaGameView.fruitSpawnDelay;
            NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() + NinjaGameView.fruitSpawnDelay);
            NinjaGameView.getInstance().addClearCards(NinjaGameView.maxDropSpeed);
            // Raises stamina max to startLives only when it is lower, so a larger max is kept.
            // refresh() then runs in either case.
            if (NinjaGameView.getInstance().stamina.max < NinjaGameView.startLives) {
                NinjaGameView.getInstance().stamina.max = NinjaGameView.startLives;
            }
            NinjaGameView.getInstance().stamina.refresh();
            NinjaGameView.getInstance().levelMap.setVipLevel(1);
            NinjaGameView.getInstance().levelMap.save();
            refreshInfo();
        } else {
            int amount = NinjaGameView.getProgressStore().getCoinAmount(productId);
            this.purchasedTotal += amount;
            NinjaGameView.getInstance().setCoinCount(

                    NinjaGameView.getInstance().getCoinCount() + amount);
            refreshInfo();
        }
        showMessage("购买成功！");
        NinjaGameView.getInstance().saveGame();
    }

    /**
     * Base handling runs first for every id. 10015 comes from helpButton and plays the closing
     * transition, which raises 10018 when it finishes. 10016 and 10017 come from the VIP and
     * special-offer buttons. 10019 carries a bundle's {price, coins} from the tier buttons.
     */
    @Override
    public void handleEvent(int eventId, Object[] eventData) {
        super.handleEvent(eventId, eventData);
        switch (eventId) {
            case 10015:
                this.buttonGroupAlt.setOnFinish(GameEvent.create(this, 10018, null));
                this.buttonGroupAlt.start();
                return;
            case 10016:
                buyVipPack();
                return;
            case 10017:
                buySpecialOffer();
                return;
            case 10018:
                // refreshInfo runs only when a listener exists. onPause runs in both cases.
                if (this.listener != null) {
                    if (this.purchasedTotal != 0) {
                        this.listener.onConfirm(this.callbackId, new Object[]{this.purchasedTotal});
                    } else {
                        this.listener.onCancel();
                    }
                    refreshInfo();
                }
                onPause();
                return;
            case 10019:
                buyItem(eventData);
                return;
            default:
                return;
        }
    }

    /**
     * Each pass handles one frame in this order: dispatch touches, update, paint the game screen,
     * paint this page over it, present. The loop ends only when stop() clears running.
     */
    @Override
    public final void runLoop(GameRenderer frame) {
        while (this.running) {
            // The page is not among the shown components, so it joins them while the touches are
            // handed out, on top, and leaves before they are painted (it paints itself below).
            NinjaGameView.getInstance().components.add(this);
            NinjaGameView.getInstance().handleEvents();
            NinjaGameView.getInstance().components.remove(this);
            update();
            NinjaGameView.getInstance().paintComponents(frame.graphics);
            paint(frame.graphics);
            frame.refresh();
        }
    }

    protected void buyItem(Object[] argData) {
        // argData[0] is the price stored in the click event in buildForeground. The store maps it
        // to the product id requested, and this page is passed as the callback.
        int price = (Integer) argData[0];
        NinjaGameView.getInstance().requestAction(NinjaGameView.getProgressStore().getProductId(price), this);
    }

    /**
     * Lets another page reporting through ActivityHost add its granted total. args[0] must be an
     * Integer.
     */
    @Override
    public final void onConfirm(int id, Object[] args) {
        this.purchasedTotal += ((Integer) args[0]).intValue();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClose() {
    }

    public final void stop() {
        this.running = false;
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        this.buttonGroup = new OpenTransition();
        this.buttonGroupAlt = new CloseTransition();
        this.layers.add(this.buttonGroup);
        this.layers.add(this.buttonGroupAlt);
    }

    @Override
    public void buildBackground() {
    }

    @Override
    public void buildForeground() {
        this.backdrop = new Backdrop();
        this.backdrop.setStyle(9);
        this.headerNode = new Panel();
        this.headerNode.renderer = new ImageRenderer(this.headerNode, NinjaGameView.getSprite(640));
        this.titleNode = new Panel();
        this.titleNode.renderer = new ImageRenderer(this.titleNode, NinjaGameView.getSprite(282));
        this.tier1Button = new Button();
        // Despite the local's name, this holds the store price for entry 17. The price goes into
        // the label and the click event, and the coin amount goes into the count text.
        int productId = NinjaGameView.getProgressStore().getPrice(17);
        int coinAmount = NinjaGameView.getProgressStore().getCoinAmount(17);
        this.tier1Button.renderer = new CoinCountPanel(this, this.tier1Button, NinjaGameView.getSprite(278), productId, coinAmount);
        this.tier1Button.setOnClick(GameEvent.create(this, 10019, new Object[]{Integer.valueOf(productId), Integer.valueOf(coinAmount)}));
        this.tier2Button = new Button();
        int productId2 = NinjaGameView.getProgressStore().getPrice(18);
        int coinAmount2 = NinjaGameView.getProgressStore().getCoinAmount(18);
        this.tier2Button.renderer = new CoinCountPanel(this, this.tier2Button, NinjaGameView.getSprite(279), productId2, coinAmount2);
        this.tier2Button.setOnClick(GameEvent.create(this, 10019, new Object[]{Integer.valueOf(productId2), Integer.valueOf(coinAmount2)}));
        this.tier3Button = new Button();
        int productId3 = NinjaGameView.getProgressStore().getPrice(19);
        int coinAmount3 = NinjaGameView.getProgressStore().getCoinAmount(19);
        this.tier3Button.renderer = new CoinCountPanel(this, this.tier3Button, NinjaGameView.getSprite(280), productId3, coinAmount3);
        this.tier3Button.setOnClick(GameEvent.create(this, 10019, new Object[]{Integer.valueOf(productId3), Integer.valueOf(coinAmount3)}));
        this.tier4Button = new Button();
        int productId4 = NinjaGameView.getProgressStore().getPrice(20);
        int coinAmount4 = NinjaGameView.getProgressStore().getCoinAmount(20);
        this.tier4Button.renderer = new CoinCountPanel(this, this.tier4Button, NinjaGameView.getSprite(281), productId4, coinAmount4);
        this.tier4Button.setOnClick(GameEvent.create(this, 10019, new Object[]{Integer.valueOf(productId4), Integer.valueOf(coinAmount4)}));
        this.helpButton = new Button();
        this.helpButton.renderer = ButtonSkin.create(this.helpButton, 2, NinjaData.imageNames[285]);
        this.helpButton.setOnClick(GameEvent.create(this, 10015, null));
        this.rmbButton = new Button();
        this.rmbButton.renderer = new RmbPricePanel(this, this.rmbButton);
        this.rmbButton.setOnClick(GameEvent.create(this, 10016, null));
        this.coinButton = new Button();
        this.coinButton.renderer = new CoinPricePanel(this, this.coinButton);
        this.coinButton.setOnClick(GameEvent.create(this, 10017, null));
        this.infoNode = new Panel();
        // The initial text uses the balance at build time; refreshInfo replaces it after each
        // purchase.
        this.infoText = new TextRenderer(this.infoNode, buildInfoText(), 20, 2, 16777215, 18, new Object[]{16711680}, true);
        this.infoNode.renderer = this.infoText;
        this.buyButton = new Panel();
        this.buyButton.renderer = new BouncingSprite(this, this.buyButton);
        // Both transitions act on the same eleven components; the backdrop is not among them.
        this.buttonGroup.setTargets(this.headerNode, this.titleNode, this.tier1Button, this.tier2Button, this.tier3Button, this.tier4Button, this.helpButton, this.rmbButton, this.coinButton, this.infoNode, this.buyButton);
        this.buttonGroupAlt.setTargets(this.headerNode, this.titleNode, this.tier1Button, this.tier2Button, this.tier3Button, this.tier4Button, this.helpButton, this.rmbButton, this.coinButton, this.infoNode, this.buyButton);
        this.buttonGroup.start();
    }

    /**
     * Clears the backdrop, title, header and button references, so buildForeground must run again
     * before buildUi can use them.
     */
    @Override
    public void onLeave() {
        this.backdrop = null;
        this.titleNode = null;
        this.headerNode = null;
        this.tier1Button = null;
        this.tier2Button = null;
        this.tier3Button = null;
        this.tier4Button = null;
        this.helpButton = null;
        this.rmbButton = null;
        this.coinButton = null;
    }

    /**
     * Lays the page out around the screen centre. Tiers sit in a row 60 below centre with 16 pixel
     * gaps, and tier 2 is centred. With width 800 and tiers 150 wide, tier 1 is at x 159, tier 2
     * at 325, tier 3 at 491 and tier 4 at 657. The rmb button ends, and the coin button starts, 8
     * pixels left of centre, with both bottoms 50 below centre.
     */
    @Override
    public void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        addComponent(this.backdrop, 0, 0, width, height);
        addComponent(this.titleNode, (width - this.titleNode.bounds.size.width) / 2, 17 + ((height - this.titleNode.bounds.size.height) / 2));
        addComponent(this.headerNode, (width - this.headerNode.bounds.size.width) / 2, 11);
        addComponent(this.rmbButton, ((width / 2) - 8) - this.rmbButton.bounds.size.width, ((height / 2) + 50) - this.rmbButton.bounds.size.height);
        addComponent(this.coinButton, (width / 2) - 8, ((height / 2) + 50) - this.coinButton.bounds.size.height);
        addComponent(this.tier1Button, ((width / 2) - (this.tier2Button.bounds.size.width / 2)) - 16 - this.tier1Button.bounds.size.width, (height / 2) + 60);
        addComponent(this.tier2Button, (width / 2) - (this.tier2Button.bounds.size.width / 2), (height / 2) + 60);
        addComponent(this.tier3Button, (width / 2) + (this.tier2Button.bounds.size.width / 2) + 16, (height / 2) + 60);
        addComponent(this.tier4Button, (width / 2) + (this.tier2Button.bounds.size.width / 2) + 16 + this.tier3Button.bounds.size.width + 16, (height / 2) + 60);
        addComponent(this.infoNode, 30 + ((width - this.titleNode.bounds.size.width) / 2), 30 + ((height - this.titleNode.bounds.size.height) / 2), 400, 5);
        addComponent(this.helpButton, ((width / 2) + (this.titleNode.bounds.size.width / 2)) - (this.helpButton.bounds.size.width / 2) - 15, (height / 2) - (this.titleNode.bounds.size.height / 2));
        // Placed last, because the marker reads the bounds of the offer it points at.
        positionBuyButton();
    }

    /**
     * Requests product 16 only while VIP is locked, so a click after the purchase does nothing.
     */
    protected void buyVipPack() {
        if (!NinjaGameView.vipUnlocked) {
            NinjaGameView.getInstance().requestActionWithCheck(16, this, true);
        }
    }

    protected void buySpecialOffer() {
        if (!NinjaGameView.isSpecialUnlocked()) {
            NinjaGameView.getInstance().requestActionWithCheck(0, this, true);
        }
    }

    /**
     * Called after every purchase, so the balance text and marker follow the new balance and
     * unlock state.
     */
    protected final void refreshInfo() {
        this.infoText.setText(buildInfoText());
        positionBuyButton();
    }
}
