/*
 * Base class for game screens: a static factory maps each PageType to a concrete page, and show or
 * open adds that page to the NinjaGameView while moving the last page type into previousPage. When
 * the view starts a page, onStart runs the subclass hooks in a fixed order: background, then two
 * ActionQueue layers, then onEnter, foreground, UI and extra layers. After that, update drives
 * every entry in layers. Numeric event ids arriving in handleEvent drive page changes, action
 * playback, frame ticks and release. The static currentPage, previousPage and discountButton are
 * shared by all pages.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.TaskRunner;
import cn.zx.android.client.engine.GActivity;
import cn.rendafen.project.ninjia.score.ScoreRecord;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.rendafen.project.ninjia.common.callback.NameCallback;
import cn.rendafen.project.ninjia.ui.page.guide.GuideAddPowerPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideBombPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideClearCardPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideCutPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideDoubleCardPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideEndPage;
import cn.rendafen.project.ninjia.ui.page.guide.GuideStepPage;
import cn.rendafen.project.ninjia.ui.page.guide.ShowGirlsPage;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Logger;
import cn.zx.android.client.engine.core.Updatable;
import cn.zx.android.client.engine.manager.ScreenManager;
import cn.zx.android.client.engine.screen.Screen;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.anim.action.Action;
import cn.zx.android.client.engine.ui.anim.action.ActionQueue;

import com.umeng.analytics.game.UMGameAgent;

import java.util.Iterator;
import java.util.Vector;

public abstract class GamePage extends Screen {
   /**
    * Page type of the page most recently shown by show or switched to by event 10007; previousPage
    * keeps the value it had before that.
    */
   public static PageType currentPage = PageType.PAGE_MAINCOVER;
   public static PageType previousPage = PageType.PAGE_MAINCOVER;
   /**
    * Built lazily by showDiscountButton, so its renderer and click event stay bound to the page
    * that first built it.
    */
   static Button discountButton;
   /**
    * Refreshed from the view's currentScene each time onStart runs, before any build hook is
    * called.
    */
   protected BattleScene gameWorld;
   /**
    * Entries are cast to Updatable and updated every frame by update; onStart clears it and
    * refills it with bgLayer and fgLayer.
    */
   public Vector layers;
   GameEvent rootLayer;
   GameEvent pageRoot;
   private PageType pageId;
   /**
    * Passed to onTick; it moves only through advanceFrame, which runs on event 10011 and from
    * resetFrame, not on every update.
    */
   protected int frameCount;
   ActionQueue bgLayer;
   ActionQueue fgLayer;
   Button midLayer;
   Button frontLayer;
   public Button eggLayer;
   /**
    * Set by startLoadingPage to the loading page it shows.
    */
   LoadingPage popup;
   /**
    * Non-null only between showPauseOverlay and hidePauseOverlay.
    */
   Backdrop pauseOverlay;
   Button rankingButton;
   Panel buttonLayer;

   public GamePage() {
      this.layers = new Vector();
      this.rootLayer = null;
      this.pageRoot = null;
      // Remains PAGE_MAINCOVER until create overwrites it, so a page built without create keeps
      // this type.
      this.pageId = PageType.PAGE_MAINCOVER;
      this.frameCount = 0;
      this.bgLayer = null;
      this.fgLayer = null;
      this.midLayer = null;
      this.frontLayer = null;
      this.popup = null;
      this.pauseOverlay = null;
      this.rankingButton = null;
      this.buttonLayer = null;
   }

   /**
    * Builds a page without showing it. Callers pass the type again at index 0 of modePage, so the
    * payload starts at index 1. For example, the guide pages expect a host GamePage at index 1 and
    * two Integers at indexes 2 and 3. A wrong element type throws ClassCastException, and a null
    * Integer throws NullPointerException.
    */
   public static GamePage create(PageType pageType, Object[] modePage) {
      GamePage page = null;
      switch(pageType) {
      case PAGE_LOADING:
         page = new OverlayPage();
         break;
      case PAGE_MAINCOVER:
         // The view keeps a reference to the newest instance in hudLayer, replacing any earlier
         // one; later cases that assign hudLayer do the same.
         NinjaGameView.getInstance().hudLayer = new MainPage();
         page = NinjaGameView.getInstance().hudLayer;
         break;
      case PAGE_SHOP:
         // modePage[1] must be a PageType here.
         NinjaGameView.getInstance().hudLayer = new ModeSelectScene((PageType)modePage[1]);
         page = NinjaGameView.getInstance().hudLayer;
         break;
      case PAGE_LEVEL:
         NinjaGameView.getInstance().hudLayer = new StageMapPage();
         page = NinjaGameView.getInstance().hudLayer;
         break;
      case PAGE_ENDLESS:
         page = new EndlessPage();
         break;
      case PAGE_LEVELCHOOSEBG:
         NinjaGameView.getInstance().overlayLayer = new OverlayLayer();
         page = NinjaGameView.getInstance().overlayLayer;
         break;
      case PAGE_LEVELCHOOSEFG:
         NinjaGameView.getInstance().effectsLayer = new EffectsLayer();
         page = NinjaGameView.getInstance().effectsLayer;
         break;
      case PAGE_GAMEBAR:
         page = new HudPanel();
         break;
      case PAGE_GAMEPAUSE:
         page = new SaveSlotPage();
         break;
      case PAGE_GAMEEND:
         page = new TimeCardPage();
         break;
      case PAGE_WINGAME:
         page = new StageEndPage();
         break;
      case PAGE_LOSEGAME:
         page = new LevelSelectPage();
         break;
      case PAGE_STORY:
         // The flag is true only when modePage has at least two elements and element 1 is
         // Boolean.TRUE; a null or short array gives false.
         NinjaGameView.getInstance().hudLayer = new StoryPage(modePage != null && modePage.length > 1 && Boolean.TRUE.equals(modePage[1]));
         page = NinjaGameView.getInstance().hudLayer;
         break;
      case PAGE_ABOUT:
         NinjaGameView.getInstance().hudLayer = new AnimFileList();
         page = NinjaGameView.getInstance().hudLayer;
         break;
      case PAGE_HELP:
         NinjaGameView.getInstance().hudLayer = new HelpPage();
         page = NinjaGameView.getInstance().hudLayer;
         break;
      case PAGE_GAMESTART:
         page = new PromoPanel();
         break;
      case PAGE_CONFIRMIMG:
         // the value at index 1 is read but not used
         ((Integer)modePage[1]).intValue();
         // Index 2 must hold the Image and index 3 the ActivityHost.
         Image image = (Image)modePage[2];
         ActivityHost host = (ActivityHost)modePage[3];
         page = new ConfirmDialog(image, host);
         break;
      case PAGE_STARTSKILL:
         page = new StartSkillPage();
         break;
      case PAGE_ENDSKILL:
         page = new StartScreen();
         break;
      case PAGE_FILM:
         page = new FilmPage();
         break;
      case PAGE_EFF_DOUBLE:
         page = new SmokeEffect();
         break;
      case PAGE_EFF_FROZEN:
         page = new SparkEffect();
         break;
      case PAGE_EFF_CRAZE:
         page = new CountdownEffect();
         break;
      case PAGE_GUIDE_SHOW_HELP1:
         page = new GuideStepPage(new int[]{12, 15, 16});
         break;
      case PAGE_GUIDE_CUT_FRUIT:
      // Three guide types share one constructor call, so each reads the same host page and two
      // integer arguments.
      case PAGE_GUIDE_CUT_BANANA:
      case PAGE_GUIDE_CUT_FRUITS:
         GamePage cutHost = (GamePage)modePage[1];
         int cutFirstArg = ((Integer)modePage[2]).intValue();
         int cutSecondArg = ((Integer)modePage[3]).intValue();
         page = new GuideCutPage(cutHost, cutFirstArg, cutSecondArg);
         break;
      case PAGE_GUIDE_SHOW_HELP2:
         page = new GuideStepPage(new int[]{18, 20});
         break;
      case PAGE_GUIDE_CUT_BOMB:
         GamePage bombHost = (GamePage)modePage[1];
         int bombFirstArg = ((Integer)modePage[2]).intValue();
         int bombSecondArg = ((Integer)modePage[3]).intValue();
         page = new GuideBombPage(bombHost, bombFirstArg, bombSecondArg);
         break;
      case PAGE_GUIDE_SHOW_HELP3:
         page = new GuideStepPage(new int[]{21, 22});
         break;
      case PAGE_GUIDE_ADDPOWER:
         GamePage powerHost = (GamePage)modePage[1];
         int powerFirstArg = ((Integer)modePage[2]).intValue();
         int powerSecondArg = ((Integer)modePage[3]).intValue();
         page = new GuideAddPowerPage(powerHost, powerFirstArg, powerSecondArg);
         break;
      case PAGE_GUIDE_SHOW_DOUBLECARD:
         page = new GuideDoubleCardPage();
         break;
      case PAGE_GUIDE_SHOW_CLEARCARD:
         page = new GuideClearCardPage();
         break;
      case PAGE_GUIDE_END:
         GamePage endHost = (GamePage)modePage[1];
         int endFirstArg = ((Integer)modePage[2]).intValue();
         int endSecondArg = ((Integer)modePage[3]).intValue();
         page = new GuideEndPage(endHost, endFirstArg, endSecondArg);
         break;
      case PAGE_SHOWGIRLS:
         page = new ShowGirlsPage();
         break;
      case PAGE_GIRL_SHOW:
         page = new GirlShowPage();
         break;
      case PAGE_CARTOON_SHOW:
         page = new BackdropPage();
         break;
      case PAGE_SCNENEOVERCARTOON:
         NinjaGameView.getInstance().hudLayer = new CartoonEndPage();
         page = NinjaGameView.getInstance().hudLayer;
         break;
      case PAGE_EGG_LOTTERY:
         page = new TitleLayer();
         break;
      case PAGE_CHOOSEROLE:
         page = new CharacterSelectPage();
         break;
      case PAGE_PAUSEHELP:
         page = new PauseHelpPage();
         break;
      case PAGE_MSGTEXT:
         // The dialog text comes from modePage[1].
         page = new MessageDialog(1, (String)modePage[1], null);
      }

      // Set only after construction, so subclass constructors still see PAGE_MAINCOVER from
      // getPageId.
      page.pageId = pageType;
      return page;
   }

   /**
    * Only this method and event 10007 move currentPage into previousPage. The setPageId call here
    * only logs, because it passes the page its own id.
    */
   public static void show(GamePage page) {
      previousPage = currentPage;
      currentPage = page.pageId;
      page.setPageId(page.pageId);
      NinjaGameView.getInstance().addComponents(new Screen[]{page});
   }

   /**
    * Logs on every call but assigns only when the type differs.
    */
   private void setPageId(PageType pageType) {
      Logger.info("setPageID : " + pageType.toString());
      if (this.pageId != pageType) {
         this.pageId = pageType;
      }

   }

   /**
    * The dialog skips create, so its pageId stays PAGE_MAINCOVER and show records that as the
    * current page.
    */
   public static void showMessage(String message) {
      MessageDialog dialog = new MessageDialog(1, message, null);
      show(dialog);
   }

   /**
    * Removes the page from the view only; currentPage and previousPage keep their values.
    */
   public static void hide(GamePage page) {
      NinjaGameView.getInstance().removeComponents(new Screen[]{page});
   }

   /**
    * Same as create followed by show, with args passed through unchanged.
    */
   public static void open(PageType pageType, Object[] args) {
      GamePage page = create(pageType, args);
      show(page);
   }

   /**
    * onTick receives the count before it is incremented, so the first tick sees frame 0.
    */
   private void advanceFrame() {
      this.onTick(this.frameCount);
      ++this.frameCount;
   }

   /**
    * Clicking raises event 10014 on this page, which handleEvent answers by showing the top score
    * page.
    */
   public final void addRankingButton(int x, int y) {
      this.rankingButton = new Button();
      this.rankingButton.renderer = ButtonSkin.create(this.rankingButton, 4, NinjaData.imageNames[425]);
      this.rankingButton.setOnClick(GameEvent.create(this, 10014, new Object[0]));
      this.addComponent(this.rankingButton, x, y);
   }

   @Override
   public void handleEvent(int eventId, Object[] args) {
      // The base Screen handles the event first; this switch runs afterwards for every id.
      super.handleEvent(eventId, args);
      switch(eventId) {
      case 10006:
         // args[0] must be the target PageType, and the whole array is forwarded, so create finds
         // its payload from index 1.
         this.open((PageType)args[0], args);
         break;
      case 10013:
         // Records an analytics event through UMGameAgent before showing the discount panel.
         UMGameAgent.onEvent(GActivity.getInstance(), "跳转优惠活动");
         show(new DiscountPanel(0, null, 0));
         break;
      case 10007:
         // Updates currentPage and previousPage without adding the page to the view. Only pages
         // that create stores in a NinjaGameView field stay reachable afterwards.
         PageType pageType = (PageType)args[0];
         GamePage page = create(pageType, args);
         previousPage = currentPage;
         currentPage = pageType;
         if (page != null) {
            page.setPageId(pageType);
         } else {
            Logger.error("Page is not created !");
         }
         break;
      case 10005:
         // onPause runs this page's onLeave before the next page opens.
         this.onPause();
         this.open((PageType)args[0], args);
         break;
      case 10010:
         // Every element must be an Action; they are started in array order.
         for(int i = 0; i < args.length; ++i) {
            ((Action)args[i]).start();
         }
         break;
      case 10014:
         show(new TopScorePage(ScoreRecord.topTotal(), -1));
         break;
      case 10011:
         this.advanceFrame();
         break;
      case 10008:
         // With more than one arg, the Components after index 0 replace the action's targets. With
         // only the action, its existing targets are kept.
         Action action = (Action)args[0];
         if (args.length > 1) {
            action.clearTargets();

            for(int i = 1; i < args.length; ++i) {
               action.addTargets(new Component[]{(Component)args[i]});
            }
         }

         action.start();
         break;
      case 10009:
         // Asks ScreenManager to release this page.
         ScreenManager.getInstance().release(this);
         break;
      case 10012:
         // Raised by the egg button built in showEggLottery.
         show(new LotteryScene());
      }

   }

   /**
    * The loading page is shown before the callback is handed to TaskRunner, and it is not hidden
    * here.
    */
   public final void startLoadingPage(NameCallback callback) {
      this.popup = new LoadingPage();
      show(this.popup);
      TaskRunner.getInstance().execute(callback);
   }

   public final void addButtonLayer(GameEvent command, int x, int y) {
      this.buttonLayer = new Panel();
      // x and y go to the renderer; the panel itself is added at 0,0 with size 1 by 1.
      this.buttonLayer.renderer = new FlyToCounterSprite(this, this.buttonLayer, command, x, y);
      this.addComponent(this.buttonLayer, 0, 0, 1, 1);
   }

   @Override
   public final void update() {
      // Runs the Screen update first, then each non-null layer in insertion order: bgLayer, then
      // fgLayer, then anything subclasses add.
      super.update();
      Iterator iterator = this.layers.iterator();

      while(iterator.hasNext()) {
         Updatable updatable = (Updatable)iterator.next();
         if (updatable != null) {
            updatable.update();
         }
      }

   }

   /**
    * Called first in onStart, before layers is reset.
    */
   public abstract void buildBackground();

   /**
    * Called after onEnter, once midLayer and frontLayer have been created.
    */
   public abstract void buildForeground();

   /**
    * Default does nothing; it receives the frame number from advanceFrame.
    */
   protected void onTick(int frame) {
   }

   /**
    * Last hook run by onStart.
    */
   public void onCreateLayers() {
   }

   /**
    * Runs after bgLayer and fgLayer exist but before midLayer and frontLayer are recreated, so on
    * a first start those two are still null.
    */
   protected void onEnter() {
   }

   /**
    * Called from onPause before the base Screen pauses.
    */
   public abstract void onLeave();

   /**
    * Called after buildForeground, so it can add components built there.
    */
   public abstract void buildUi();

   @Override
   public final void onStart() {
      super.onStart();
      // Read before any hook runs, so every build step sees the current scene.
      this.gameWorld = NinjaGameView.getInstance().currentScene;
      this.buildBackground();
      // Clearing first keeps repeated starts from accumulating queues from earlier runs.
      this.layers.clear();
      this.bgLayer = new ActionQueue(512, true);
      this.fgLayer = new ActionQueue(512, false);
      this.layers.add(this.bgLayer);
      this.layers.add(this.fgLayer);
      this.onEnter();
      this.midLayer = new Button();
      this.frontLayer = new Button();
      this.buildForeground();
      this.buildUi();
      this.onCreateLayers();
      // The view's pending shows and cached scenes are cleared only after this page has finished
      // building.
      NinjaGameView.getInstance().pendingShows.clear();
      NinjaGameView.getInstance().cachedScenes.clear();
      Logger.debug("WorldLayer", "World Layers : " + NinjaGameView.getInstance().worldLayers.size());
   }

   @Override
   public final void onPause() {
      // Subclass cleanup runs while the base Screen is still in its running state.
      this.onLeave();
      super.onPause();
   }

   public final PageType getPageId() {
      return this.pageId;
   }

   /**
    * onTick(0) runs at once, and the count ends at 1.
    */
   protected final void resetFrame() {
      this.frameCount = 0;
      this.advanceFrame();
   }

   /**
    * Placed 10 px from the left edge and 10 px below mid-height, 91 by 92 px; a click raises event
    * 10012.
    */
   public final void showEggLottery() {
      this.eggLayer = new Button();
      this.eggLayer.renderer = new CounterBadge(this, this.eggLayer);
      this.eggLayer.setOnClick(GameEvent.create(this, 10012, new Object[]{PageType.PAGE_EGG_LOTTERY}));
      this.addComponent(this.eggLayer, 10, NinjaGameView.getInstance().screenSize.height / 2 + 10, 91, 92);
   }

   /**
    * Covers the whole screen. Calling it twice adds two overlays, but only the latest is kept in
    * the field for hidePauseOverlay to remove.
    */
   public final void showPauseOverlay() {
      this.pauseOverlay = new Backdrop();
      this.pauseOverlay.setStyle(9);
      this.addComponent(this.pauseOverlay, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
   }

   public final void hidePauseOverlay() {
      if (this.pauseOverlay != null) {
         // Removes the overlay from this page's component list directly.
         this.components.remove(this.pauseOverlay);
         this.pauseOverlay = null;
      }

   }

   /**
    * Adds the shared button at 5,5 with size 200 by 30. Its clicks raise event 10013 on the page
    * that built it.
    */
   public final void showDiscountButton() {
      // the button is shared by all pages and built only once
      if (discountButton == null) {
         discountButton = new Button();
         discountButton.renderer = new CoinStatusPanel(this, discountButton);
         discountButton.setOnClick(GameEvent.create(this, 10013, new Object[0]));
      }

      this.addComponent(discountButton, 5, 5, 200, 30);
   }
}
