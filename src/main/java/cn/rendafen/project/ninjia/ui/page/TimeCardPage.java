/*
 * Runs a level's closing animation and decides what follows. The top image fades in, and its
 * finish event 10017 shows, pulses and flashes the bottom image. The flash's finish event 10016
 * opens the win page unless the level map's grade is -1. At grade -1 it opens the lose page if the
 * scene is already marked ended, and otherwise a MessageDialog whose callbacks land here.
 * Confirming spends an owned time card or starts purchase action 7, whose onPurchase continues the
 * level.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.shop.PurchaseCallback;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.fx.anim.FadeTween;
import cn.zx.android.client.engine.ui.fx.anim.ScaleTween;

import com.umeng.analytics.game.UMGameAgent;

public final class TimeCardPage
  extends GamePage
  implements PurchaseCallback, ActivityHost
{
  private static final float[] fadeInScales = { 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.7F, 1.0F };
  private static final float[] fadeOutScales = { 1.0F, 0.7F, 0.5F, 0.4F, 0.3F, 0.2F, 0.1F };
  private static final float[] pulseScales = { 1.0F, 1.1F, 1.2F, 1.4F, 1.8F, 2.6F, 4.2F };
  /**
   * Alpha falls from 255 to 0 over the first ten entries, and the trailing zeros hold it at 0 for
   * the rest of the tween.
   */
  private static final int[] flashAlphas = { 255, 224, 192, 128, 64, 32, 16, 8, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  ScaleTween fadeInEffect = null;
  ScaleTween pulseEffect = null;
  ScaleTween fadeOutEffect = null;
  FadeTween flashEffect = null;
  GameEvent resultEvent = null;
  GameEvent fadeInDoneEvent = null;
  Panel rootNode = null;
  Component buttonTop = null;
  Component buttonBottom = null;
  
  // spends a time card and gives the running level 30 more seconds
  private void useTimeCard()
  {
    // Removes one card from the count that onConfirm checks and the dialog text shows; saving
    // follows before play resumes.
    NinjaGameView.getInstance().addPower(-1);
    NinjaGameView.getInstance().saveGame();
    onPause();
    // Elapsed time is pulled back instead of raising the limit, so the remaining time
    // CountdownDisplay shows grows by the same amount.
    NinjaGameView.getInstance().currentScene.elapsedTime -= 30000L;
    NinjaGameView.getInstance().currentScene.restartSteps();
    NinjaGameView.getInstance().currentScene.setState(GameState.SS_PLAY);
    NinjaGameView.getInstance().currentScene.missCount = 0;
    // The 10016 branch checks this flag, so while it stays set, a later result on this scene goes
    // straight to the lose page without offering another card.
    NinjaGameView.getInstance().currentScene.ended = true;
  }
  
  private void showLosePage()
  {
    onPause();
    // Records the loss before switching pages; onClose opens the same page without this record.
    Analytics.levelLost();
    open(PageType.PAGE_LOSEGAME, new Object[] { PageType.PAGE_LOSEGAME });
  }
  
  @Override
  public final void onPurchase(int code)
  {
    // One card is added and useTimeCard spends it, so a successful purchase continues the level
    // at once.
    NinjaGameView.getInstance().addPower(1);
    useTimeCard();
  }
  
  @Override
  public final void handleEvent(int eventId, Object[] args)
  {
    super.handleEvent(eventId, args);
    switch (eventId)
    {
    case 10016: 
      if (NinjaGameView.getInstance().levelMap.getGrade() == -1)
      {
        if (NinjaGameView.getInstance().currentScene.ended)
        {
          showLosePage();
          break;
        }
        // Fills %count with the owned card count, and replaces the %price元 placeholder with ten
        // times the price of store item 7 followed by 金币.
        String str = NinjaGameView.getString(206).replaceAll("%count", String.valueOf(NinjaGameView.getInstance().getPowerCount())).replace("%price元", String.valueOf(NinjaGameView.getProgressStore().getPrice(7) * 10) + "金币");
        GamePage.show(new MessageDialog(str, this));
        break;
      }
      Analytics.levelWon();
      onPause();
      open(PageType.PAGE_WINGAME, new Object[] { PageType.PAGE_WINGAME });
      break;
    case 10017: 
      // Reached when the fade-in finishes; the flash fires resultEvent when it ends, which leads
      // to 10016.
      buttonBottom.setVisible(true);
      pulseEffect.start();
      flashEffect.start();
      flashEffect.setOnFinish(resultEvent);
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final void onConfirm(int buttonId, Object[] args)
  {
    // With a card in hand, it is spent directly and the use is reported to UMGameAgent at the same
    // price the dialog showed. Otherwise action 7 is requested with this page as the
    // PurchaseCallback.
    if (NinjaGameView.getInstance().getPowerCount() > 0)
    {
      UMGameAgent.use("购买时间卡", 1, NinjaGameView.getProgressStore().getPrice(7) * 10);
      useTimeCard();
    }
    else
    {
      NinjaGameView.getInstance().requestAction(7, this);
    }
  }
  
  @Override
  public final void onCancel()
  {
    showLosePage();
  }
  
  @Override
  public final void onClose()
  {
    onPause();
    open(PageType.PAGE_LOSEGAME, new Object[] { PageType.PAGE_LOSEGAME });
  }
  
  @Override
  public final void onEnter()
  {
    // The tweens are created here and targeted in buildForeground, which also needs the events
    // from buildBackground, so both must run before it.
    fadeInEffect = new ScaleTween(fadeInScales, 8);
    pulseEffect = new ScaleTween(pulseScales, 8);
    fadeOutEffect = new ScaleTween(fadeOutScales, 8);
    flashEffect = new FadeTween(true, flashAlphas);
    layers.add(fadeInEffect);
    layers.add(pulseEffect);
    layers.add(fadeOutEffect);
    layers.add(flashEffect);
  }
  
  @Override
  public final void buildBackground()
  {
    resultEvent = GameEvent.create(this, 10016, null);
    fadeInDoneEvent = GameEvent.create(this, 10017, null);
  }
  
  @Override
  public final void buildForeground()
  {
    rootNode = new Panel();
    rootNode.setFlags(9);
    buttonTop = new Panel();
    buttonTop.renderer = new ImageRenderer(buttonTop, NinjaGameView.getSprite(504));
    buttonBottom = new Panel();
    buttonBottom.renderer = new ImageRenderer(buttonBottom, NinjaGameView.getSprite(504));
    fadeInEffect.setTargets(new Component[] { buttonTop });
    fadeOutEffect.setTargets(new Component[] { buttonTop });
    pulseEffect.setTargets(new Component[] { buttonBottom });
    flashEffect.setTargets(new Component[] { buttonBottom });
    buttonBottom.setVisible(false);
    fadeInEffect.setOnFinish(fadeInDoneEvent);
    fadeInEffect.start();
    // Both images pivot on the dialog centre, so the scale tweens grow and shrink them about that
    // point.
    buttonTop.setPivot(Layout.dialogX + Layout.dialogWidth / 2, Layout.dialogY + Layout.dialogHeight / 2);
    buttonBottom.setPivot(Layout.dialogX + Layout.dialogWidth / 2, Layout.dialogY + Layout.dialogHeight / 2);
    SoundManager.getInstance().play(64);
  }
  
  @Override
  public final void onLeave()
  {
    rootNode = null;
    buttonTop = null;
    buttonBottom = null;
    resultEvent = null;
  }
  
  @Override
  public final void buildUi()
  {
    addComponent(rootNode, 0, 0);
    addComponent(buttonTop, Layout.dialogX, Layout.dialogY, Layout.dialogWidth, Layout.dialogHeight);
    addComponent(buttonBottom, Layout.dialogX, Layout.dialogY, Layout.dialogWidth, Layout.dialogHeight);
  }
}
