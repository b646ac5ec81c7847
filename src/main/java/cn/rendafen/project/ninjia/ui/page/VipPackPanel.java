/*
 * Purchase popup for one shop entry, chosen by type, showing the entry's description with a buy
 * button and a second button; both close the popup through a close transition. In mode 0 the buy
 * button records the purchase at once and then closes. In any other mode it closes first, and its
 * finish event, 10020, tries buyWithCoins. busy holds whether the last attempt succeeded and is
 * read through isPurchased. Each finish event of the close transition sets running to false.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.shop.Shop;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;

import com.umeng.analytics.game.UMGameAgent;

public final class VipPackPanel extends GamePage {
   /**
    * Shop entry that is shown and bought; it is passed to getDescription, recordPurchase and
    * buyWithCoins.
    */
   private int tabType;
   GameEvent refreshMsg;
   GameEvent tabMsg;
   cn.zx.android.client.engine.ui.Panel titleNode;
   cn.zx.android.client.engine.ui.Button buyButton;
   cn.zx.android.client.engine.ui.Button giftButton;
   cn.zx.android.client.engine.ui.Panel contentNode;
   cn.zx.android.client.engine.ui.Backdrop background;
   public cn.zx.android.client.engine.ui.anim.transition.OpenTransition vipList;
   public cn.zx.android.client.engine.ui.anim.transition.CloseTransition itemList;
   private Shop dataSource;
   private int mode;
   /**
    * Result of the last purchase attempt; the second button clears it.
    */
   boolean busy;

   public VipPackPanel(Shop dataSource, int type) {
      // Delegates with mode 0, then logs an analytics event for types 0 and 16 only.
      this(dataSource, type, 0);
      switch(type) {
         case 0:
            UMGameAgent.onEvent(GActivity.getInstance(), "浏览VIP");
            break;
         case 16:
            UMGameAgent.onEvent(GActivity.getInstance(), "浏览礼包");
      }

   }

   public VipPackPanel(Shop dataSource, int type, int mode) {
      this.refreshMsg = null;
      this.tabMsg = null;
      this.titleNode = null;
      this.buyButton = null;
      this.giftButton = null;
      this.contentNode = null;
      this.background = null;
      this.vipList = null;
      this.itemList = null;
      this.busy = false;
      this.dataSource = dataSource;
      this.tabType = type;
      this.mode = mode;
   }

   @Override
   public final void handleEvent(int msgId, Object[] payload) {
      super.handleEvent(msgId, payload);
      switch(msgId) {
         // Default finish event of the close transition, set in buildUi.
         case 10016:
            this.running = false;
            break;
         case 10017:
            // Mode 0 buy: the close transition starts either way, and only the recorded result
            // decides busy.
            if(this.dataSource.recordPurchase(this.tabType)) {
               this.itemList.start();
               this.busy = true;
               return;
            }

            this.itemList.start();
            this.busy = false;
            return;
         case 10018:
            // Other modes: the finish event is replaced with 10020, so the coin purchase happens
            // when the popup finishes closing, instead of the refresh event.
            this.itemList.start();
            this.itemList.setOnFinish(GameEvent.create(this, 10020, null));
            return;
         case 10019:
            // Second button: close with busy cleared, so isPurchased reports false.
            this.busy = false;
            this.itemList.start();
            return;
         case 10020:
            // Like 10016 this sets running to false, and it then attempts the coin purchase.
            this.running = false;
            if(this.dataSource.buyWithCoins(this.tabType)) {
               this.busy = true;
               return;
            }

            this.busy = false;
      }

   }

   @Override
   public final void paint(Graphics canvas) {
      // Draws the game view's component list, not anything held by this page.
      NinjaGameView.getInstance().paintComponents(canvas);
   }

   @Override
   protected final void onEnter() {
      super.onEnter();
      this.vipList = new cn.zx.android.client.engine.ui.anim.transition.OpenTransition();
      this.itemList = new cn.zx.android.client.engine.ui.anim.transition.CloseTransition();
      this.layers.add(this.vipList);
      this.layers.add(this.itemList);
   }

   @Override
   public final void buildBackground() {
      this.refreshMsg = GameEvent.create(this, 10016, null);
      // mode decides at build time which id the buy button posts: 10017 for mode 0, 10018
      // otherwise.
      if(this.mode == 0) {
         this.tabMsg = GameEvent.create(this, 10017, null);
      } else {
         this.tabMsg = GameEvent.create(this, 10018, null);
      }

   }

   @Override
   public final void buildForeground() {
      this.background = new cn.zx.android.client.engine.ui.Backdrop();
      this.background.setStyle(9);
      this.titleNode = new cn.zx.android.client.engine.ui.Panel();
      this.titleNode.renderer = new cn.zx.android.client.engine.ui.ImageRenderer(this.titleNode, NinjaGameView.getSprite(23));
      this.contentNode = new cn.zx.android.client.engine.ui.Panel();
      this.contentNode.renderer = new cn.zx.android.client.engine.ui.TextRenderer(this.contentNode, this.dataSource.getDescription(this.tabType), 3, 0, 0, 24, new Object[]{Integer.valueOf(0)});
      this.buyButton = new cn.zx.android.client.engine.ui.Button();
      this.buyButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(this.buyButton, 4, NinjaData.imageNames[451]);
      this.buyButton.setOnClick(this.tabMsg);
      this.giftButton = new cn.zx.android.client.engine.ui.Button();
      this.giftButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(this.giftButton, 4, NinjaData.imageNames[171]);
      this.giftButton.setOnClick(GameEvent.create(this, 10019, new Object[]{this.itemList}));
   }

   @Override
   public final void onLeave() {
      // Drops only the title, buttons and content; buildUi dereferences these, so buildForeground
      // must run again before it.
      this.titleNode = null;
      this.buyButton = null;
      this.giftButton = null;
      this.contentNode = null;
   }

   @Override
   public final void buildUi() {
      this.vipList.reset();
      // The open and close transitions animate the same four nodes; the backdrop is added but not
      // animated.
      this.vipList.setTargets(this.titleNode, this.buyButton, this.giftButton, this.contentNode);
      this.itemList.reset();
      this.itemList.setTargets(this.titleNode, this.buyButton, this.giftButton, this.contentNode);
      // Finishing the close transition posts refreshMsg unless 10018 has replaced it.
      this.itemList.setOnFinish(this.refreshMsg);
      this.vipList.start();
      this.addComponent(this.background, 0, 0);
      this.addComponent(this.titleNode, (NinjaGameView.getInstance().screenSize.width - this.titleNode.bounds.size.width) / 2, 120);
      // Content is inset 60 px from each side of the title and starts 80 px below its top.
      this.addComponent(this.contentNode, this.titleNode.bounds.origin.x + 60, this.titleNode.bounds.origin.y + 180 - 100, this.titleNode.bounds.size.width - 120, this.titleNode.bounds.size.height);
      // The buy button sits 95 px right of centre and the second button 95 px left, both
      // bottom-aligned with the title. A screen width of 720 and a button width of 200 give x 355
      // and 165.
      this.addComponent(this.buyButton, (NinjaGameView.getInstance().screenSize.width - this.buyButton.bounds.size.width) / 2 + 95, this.titleNode.bounds.origin.y + this.titleNode.bounds.size.height - this.buyButton.bounds.size.height);
      this.addComponent(this.giftButton, (NinjaGameView.getInstance().screenSize.width - this.giftButton.bounds.size.width) / 2 - 95, this.titleNode.bounds.origin.y + this.titleNode.bounds.size.height - this.giftButton.bounds.size.height);
   }

   /**
    * True only after a successful recordPurchase or buyWithCoins; false initially, after a failed
    * attempt, or after the second button.
    */
   public final boolean isPurchased() {
      return this.busy;
   }
}
