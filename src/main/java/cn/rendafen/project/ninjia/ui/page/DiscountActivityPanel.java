/*
 * Offer panel that runs real-money purchases and then shows a result overlay on top of the
 * inherited discount page. buyItem, buyVipPack and buySpecialOffer each request payment, apply
 * rewards, save, refresh the inherited info and call showOverlay. The overlay's two buttons post
 * 10021 and 10022; each plays the close transition, which on finishing posts 10023 (hide the
 * overlay) or 10024. buildBackground must run before buildForeground, because the buttons take
 * firstMsg and secondMsg as their click events. onEnter must run before buildUi, which resets the
 * transitions that onEnter creates.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.shop.Shop;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameEvent;

import com.umeng.analytics.game.UMGameAgent;

public final class DiscountActivityPanel extends DiscountPanel {
   int mode = 0;
   /**
    * Chooses the button arrangement in buildUi: 0 places both buttons, 1 (the default) places only
    * the left one centred, and any other value places neither.
    */
   int layout = 1;
   /**
    * Posts 10023, which handleEvent turns into hideOverlay; it is used as the close transition's
    * finish event.
    */
   GameEvent hideMsg = null;
   /**
    * Posts 10024; this class only forwards it to super.handleEvent.
    */
   GameEvent refreshMsg = null;
   GameEvent firstMsg = null;
   GameEvent secondMsg = null;
   GameEvent closeMsg = null;
   cn.zx.android.client.engine.ui.Panel titleNode = null;
   cn.zx.android.client.engine.ui.Button leftButton = null;
   cn.zx.android.client.engine.ui.Button rightButton = null;
   cn.zx.android.client.engine.ui.Panel contentNode = null;
   cn.zx.android.client.engine.ui.Backdrop background = null;
   /**
    * Open transition played by showOverlay on the title, buttons and content; it is created in
    * onEnter and given its targets in buildUi.
    */
   public cn.zx.android.client.engine.ui.anim.transition.OpenTransition topList = null;
   /**
    * Close transition whose finish event handleEvent swaps on each button press.
    */
   public cn.zx.android.client.engine.ui.anim.transition.CloseTransition bottomList = null;

   public DiscountActivityPanel(int callbackId, ActivityHost host, int costMoney) {
      super(callbackId, host, costMoney);
      // Records an analytics event each time the panel is constructed.
      UMGameAgent.onEvent(GActivity.getInstance(), "跳转优惠活动");
   }

   // Shows the offer panel and plays its opening transition.
   private void showOverlay() {
      this.titleNode.setVisible(true);
      this.leftButton.setVisible(true);
      this.rightButton.setVisible(true);
      this.contentNode.setVisible(true);
      this.background.setVisible(true);
      this.topList.start();
   }

   // Hides the offer panel.
   private void hideOverlay() {
      this.titleNode.setVisible(false);
      this.leftButton.setVisible(false);
      this.rightButton.setVisible(false);
      this.contentNode.setVisible(false);
      this.background.setVisible(false);
   }

   @Override
   public final void handleEvent(int msgId, Object[] payload) {
      super.handleEvent(msgId, payload);
      switch(msgId) {
         // Left button: animate the overlay out, then hide it once the transition finishes.
         case 10021:
            // The finish event is set again on every press, so it always matches the last button
            // pressed.
            this.bottomList.setOnFinish(this.hideMsg);
            this.bottomList.start();
            return;
         // Right button: same close animation, but finishing posts refreshMsg instead of hiding.
         case 10022:
            this.bottomList.setOnFinish(this.refreshMsg);
            this.bottomList.start();
            return;
         case 10023:
            this.hideOverlay();
            return;
         default:
      }
   }

   @Override
   protected final void buyItem(Object[] payload) {
      // payload[0] holds the price as an Integer; it is mapped to a pay tier, and the coins
      // granted come from that tier, not from the price itself.
      int price = ((Integer)payload[0]).intValue();
      int payTier = NinjaGameView.getProgressStore().getCoinTier(price);
      // For the duration of the pay request this panel is the game view's only child component; it
      // is removed afterwards whether the payment succeeded or not.
      NinjaGameView.getInstance().childComponents.clear();
      NinjaGameView.getInstance().childComponents.add(this);
      if(NinjaGameView.getProgressStore().requestPay(payTier, true)) {
         NinjaGameView.getProgressStore();
         int coinGain = Shop.getCoinAmount(payTier);
         NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() + coinGain);
         // purchasedTotal accumulates every coin grant made by this panel.
         this.purchasedTotal += coinGain;
         // The game is saved before the overlay appears, so the reward is persisted first.
         NinjaGameView.getInstance().saveGame();
         this.refreshInfo();
         this.showOverlay();
      }

      NinjaGameView.getInstance().childComponents.remove(this);
   }

   @Override
   protected final void onEnter() {
      // The transitions are added to layers here; buildUi later resets them and assigns their
      // targets.
      super.onEnter();
      this.topList = new cn.zx.android.client.engine.ui.anim.transition.OpenTransition();
      this.bottomList = new cn.zx.android.client.engine.ui.anim.transition.CloseTransition();
      this.layers.add(this.topList);
      this.layers.add(this.bottomList);
   }

   @Override
   public final void buildBackground() {
      super.buildBackground();
      this.closeMsg = GameEvent.create(this, 10002, null);
      // These ids must match the cases in handleEvent: 10021 and 10022 come from the buttons, and
      // 10023 and 10024 from the close transition.
      this.firstMsg = GameEvent.create(this, 10021, null);
      this.secondMsg = GameEvent.create(this, 10022, null);
      this.hideMsg = GameEvent.create(this, 10023, null);
      this.refreshMsg = GameEvent.create(this, 10024, null);
   }

   @Override
   public final void buildForeground() {
      super.buildForeground();
      this.background = new cn.zx.android.client.engine.ui.Backdrop();
      this.background.setStyle(9);
      this.titleNode = new cn.zx.android.client.engine.ui.Panel();
      this.titleNode.renderer = new cn.zx.android.client.engine.ui.ImageRenderer(this.titleNode, NinjaGameView.getSprite(23));
      this.contentNode = new cn.zx.android.client.engine.ui.Panel();
      this.contentNode.renderer = new cn.zx.android.client.engine.ui.TextRenderer(this.contentNode, NinjaGameView.getString(219), 3, 0, 0, 24, new Object[]{Integer.valueOf(413801)});
      this.leftButton = new cn.zx.android.client.engine.ui.Button();
      // Left button uses image 451 and posts firstMsg; the right button uses image 171 and posts
      // secondMsg.
      this.leftButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(this.leftButton, 4, NinjaData.imageNames[451]);
      this.leftButton.setOnClick(this.firstMsg);
      this.rightButton = new cn.zx.android.client.engine.ui.Button();
      this.rightButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(this.rightButton, 4, NinjaData.imageNames[171]);
      this.rightButton.setOnClick(this.secondMsg);
      // The overlay starts hidden and is shown only by showOverlay after a successful purchase.
      this.hideOverlay();
   }

   @Override
   public final void onLeave() {
      // Drops the overlay nodes and button events. showOverlay and hideOverlay dereference these,
      // so buildForeground has to run again before either is used.
      this.background = null;
      this.contentNode = null;
      this.leftButton = null;
      this.firstMsg = null;
      this.rightButton = null;
      this.secondMsg = null;
   }

   @Override
   public final void buildUi() {
      super.buildUi();
      this.topList.reset();
      // Both transitions animate the same four nodes; the backdrop is shown and hidden with them
      // but is neither animated nor added here.
      this.topList.setTargets(this.titleNode, this.leftButton, this.rightButton, this.contentNode);
      this.bottomList.reset();
      this.bottomList.setTargets(this.titleNode, this.leftButton, this.rightButton, this.contentNode);
      // The title is centred horizontally at y 120: a screen width of 720 and a title width of 500
      // give x 110. Content sits 75 px in from each side of the title and 80 px below its top.
      this.addComponent(this.titleNode, (NinjaGameView.getInstance().screenSize.width - this.titleNode.bounds.size.width) / 2, 120);
      this.addComponent(this.contentNode, this.titleNode.bounds.origin.x + 75, this.titleNode.bounds.origin.y + 180 - 100, this.titleNode.bounds.size.width - 150, this.titleNode.bounds.size.height);
      if(this.layout == 0) {
         // Layout 0: the buttons sit 95 px either side of centre, bottom-aligned with the title. A
         // width of 720 and a button width of 200 give x 165 and 355.
         this.addComponent(this.leftButton, (NinjaGameView.getInstance().screenSize.width - this.leftButton.bounds.size.width) / 2 - 95, this.titleNode.bounds.origin.y + this.titleNode.bounds.size.height - this.leftButton.bounds.size.height);
         this.addComponent(this.rightButton, (NinjaGameView.getInstance().screenSize.width - this.rightButton.bounds.size.width) / 2 + 95, this.titleNode.bounds.origin.y + this.titleNode.bounds.size.height - this.rightButton.bounds.size.height);
      } else if(this.layout == 1) {
         // Layout 1: only the left button is added, centred; the right button is built but not
         // placed.
         this.addComponent(this.leftButton, (NinjaGameView.getInstance().screenSize.width - this.leftButton.bounds.size.width) / 2, this.titleNode.bounds.origin.y + this.titleNode.bounds.size.height - this.leftButton.bounds.size.height);
      }

   }

   // One-time purchase of pay item 16 and its rewards.
   @Override
   protected final void buyVipPack() {
      // Once vipUnlocked is set, repeat calls do nothing.
      if(!NinjaGameView.vipUnlocked) {
         NinjaGameView.getInstance().childComponents.clear();
         NinjaGameView.getInstance().childComponents.add(this);
         if(NinjaGameView.getProgressStore().requestPay(16, true)) {
            NinjaGameView.vipUnlocked = true;
            NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() + NinjaGameView.fruitSpawnDelay);
            NinjaGameView.getInstance().addClearCards(NinjaGameView.maxDropSpeed);
            // Stamina max is only raised, never lowered: a max of 5 with startLives 8 becomes 8,
            // while a max of 10 stays 10.
            if(NinjaGameView.getInstance().stamina.max < NinjaGameView.startLives) {
               NinjaGameView.getInstance().stamina.max = NinjaGameView.startLives;
            }

            NinjaGameView.getInstance().stamina.refresh();
            // Only the coin part of the reward counts toward purchasedTotal; clear cards and
            // stamina do not.
            this.purchasedTotal += NinjaGameView.fruitSpawnDelay;
            NinjaGameView.getInstance().levelMap.setVipLevel(1);
            NinjaGameView.getInstance().levelMap.save();
            NinjaGameView.getProgressStore().incrementCount(16);
            NinjaGameView.getInstance().saveGame();
            this.refreshInfo();
            this.showOverlay();
         }

         NinjaGameView.getInstance().childComponents.remove(this);
      }

   }

   // One-time purchase of pay item 0 and its rewards.
   @Override
   protected final void buySpecialOffer() {
      // Once isSpecialUnlocked reports true, the method does nothing.
      if(!NinjaGameView.isSpecialUnlocked()) {
         NinjaGameView.getInstance().childComponents.clear();
         NinjaGameView.getInstance().childComponents.add(this);
         if(NinjaGameView.getProgressStore().requestPay(0, true)) {
            NinjaGameView.unlockSpecial();

            // Unlocks characters 0 to 3 inclusive.
            for(int characterIndex = 0; characterIndex < 4; ++characterIndex) {
               NinjaGameView.getInstance().levelMap.unlock(characterIndex);
            }

            // comboWindowMs supplies both the coin grant and the purchasedTotal increase, and
            // bombSpawnChance supplies the clear-card count.
            NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() + NinjaGameView.comboWindowMs);
            NinjaGameView.getInstance().addClearCards(NinjaGameView.bombSpawnChance);
            this.purchasedTotal += NinjaGameView.comboWindowMs;
            NinjaGameView.getProgressStore().incrementCount(0);
            NinjaGameView.getInstance().saveGame();
            this.refreshInfo();
            this.showOverlay();
         }

         NinjaGameView.getInstance().childComponents.remove(this);
      }

   }
}
