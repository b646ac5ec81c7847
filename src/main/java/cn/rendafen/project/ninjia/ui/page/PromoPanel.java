/*
 * Runs a modal offer page: the title slides in, the controls fade in, the player toggles items,
 * and the close button's event 10021 totals the selected costs and buys them if coins suffice,
 * otherwise opening DiscountPanel. After a paid purchase the controls fade out, the title slides
 * out, an optional level-target prompt shows, and a three-step countdown on tierNode ends in
 * startPlay. Steps chain through GameEvent codes routed to handleEvent, with each tween's finish
 * naming the next code. buildForeground needs the tweens from onEnter and the events from
 * buildBackground, and buildUi needs the components buildForeground makes.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.shop.PurchaseCallback;
import cn.rendafen.project.ninjia.flight.SlashTrail;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.rendafen.project.ninjia.ui.widget.ItemCell;
import cn.rendafen.project.ninjia.ui.widget.ItemScroll;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Tools;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.TextRenderer;
import cn.zx.android.client.engine.ui.fx.anim.FadeTween;
import cn.zx.android.client.engine.ui.fx.anim.MoveTween;
import cn.zx.android.client.engine.ui.fx.anim.ScaleTween;

import com.umeng.analytics.game.UMGameAgent;

import java.util.Vector;

/**
  * Modal promotional panel offering discounted items, with slide, scale and fade animations.
  */
public final class PromoPanel extends GamePage implements PurchaseCallback, ActivityHost {

	// X offsets sliding in from the left
	private static final int[] leftSlideSteps = { -1024, -512, -256, -32, -4, -3, -2, -1, 0 };

	// X offsets sliding out to the right
	private static final int[] rightSlideSteps = { 0, 1, 2, 3, 4, 32, 256, 512, 1024 };

	// Zero vertical offsets
	private static final int[] zeroArray = new int[19];
	// X offsets easing in from the right
	private static final int[] decayDivisors = { 64, 48, 32, 24, 16, 12, 8, 6, 4, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0 };

	// Alpha ramp for fading in
	private static final int[] maskLeft = { 0, 1, 2, 4, 8, 16, 32, 64, 96, 128, 160, 192, 224, 255, 255, 255, 255, 255, 255 };

	// Alpha ramp for fading out
	private static final int[] maskRight = { 255, 255, 255, 255, 255, 255, 224, 192, 160, 128, 96, 64, 32, 16, 8, 4, 2, 1, 0 };

	// Scale shrinking from large with a slight undershoot, then holding
	private static final float[] scaleCurveA = { 1.8f, 1.4f, 1.2f, 1.1f, 1.0f, 0.9f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };
	// Short version of the shrinking scale
	private static final float[] scaleCurveB = { 1.8f, 1.4f, 1.2f, 1.1f, 1.0f, 0.9f, 1.0f };
	// Growing scale
	private static final float[] scaleCurveC = { 1.0f, 1.1f, 1.2f, 1.4f, 1.8f, 2.6f, 4.2f };

	// Alpha halving on each step down to zero
	private static final int[] shiftMasks = { 0xFF, 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01, 0 };

	/**
	 * Plays leftSlideSteps on titleNode; buildUi sets its finish to 10025, which starts the
	 * fade-in of the controls.
	 */
	MoveTween slideOutLeft = null;

	/**
	 * slideInRight runs rightSlideSteps and moves the title out to the right. buySelected sets
	 * its finish to 10023.
	 */
	MoveTween slideInRight = null;

	ScaleTween scaleTweenA = null;

	ScaleTween scaleTweenB = null;

	/**
	 * Plays the short scale curve on tierNode once the countdown reaches zero; its finish raises
	 * 10020.
	 */
	ScaleTween exitTween = null;

	/**
	 * Fades in the header and value text that 10023 creates.
	 */
	FadeTween promptShowTween = null;

	/**
	 * Fades the same text out after a delay of 50; its finish is set to buyEvent, so the countdown
	 * follows the prompt.
	 */
	FadeTween promptHideTween = null;

	/**
	 * Fades the controls in after the title arrives; its finish raises 10026, which removes the
	 * overlay.
	 */
	FadeTween closeTween = null;

	/**
	 * Fades the controls out after a paid purchase; its finish raises 10008 carrying slideInRight.
	 */
	FadeTween buyTween = null;

	FadeTween fadeAnim = null;

	/**
	 * Moves tierNode along decayDivisors; each finish raises countdownStepEvent, so one pass is
	 * one countdown step.
	 */
	MoveTween levelSlider = null;

	/**
	 * Code 10016: removes the prompt text and starts the countdown.
	 */
	GameEvent buyEvent = null;

	GameEvent countdownStepEvent = null;

	GameEvent menuEvent = null;

	/**
	 * Code 10021, raised by the close button.
	 */
	GameEvent confirmEvent = null;

	GameEvent updateEvent = null;

	Backdrop background = null;

	Button closeButton = null;

	Panel tierNode = null;

	TierIcon tierIcon = null;

	/**
	 * Countdown counter from 3 down to 0; it indexes TierIcon's icons directly and the life sounds
	 * at lives - 1.
	 */
	int lives = 3;

	/**
	 * Full-screen backdrop added during transitions and taken out by 10026.
	 */
	Backdrop overlay = null;

	Panel titleNode = null;

	Panel stageNode = null;

	Panel footerNode = null;

	ItemScroll itemList = null;

	/**
	 * itemGrid and itemList both render shopItems and both raise 10024 with themselves as the
	 * argument.
	 */
	ItemCell itemGrid = null;

	Panel rightPanel = null;

	FadeTween lifeTween;

	FadeTween warningTween;

	/**
	 * Stays null until 10023 builds it for a level type other than 0; 10016 checks for null before
	 * removing it.
	 */
	Panel valueNode = null;

	Panel headerNode = null;

	/**
	 * Sum of the selected items' costs, stored by 10021 so that onGameEvent can rerun buySelected
	 * with the same amount.
	 */
	int totalCost = 0;

	/**
	 * Order matters: buySelected picks each effect by index 0, 1 or 2, and 10024 toggles items by
	 * list index.
	 */
	Vector shopItems = new Vector();

	/**
	 * Every tween is created here and added to layers before buildForeground binds components to
	 * them.
	 */
	@Override
	public final void onEnter() {

		// Slide in from the left
		this.slideOutLeft = new MoveTween(leftSlideSteps, zeroArray, true);
		// Slide out to the right
		this.slideInRight = new MoveTween(rightSlideSteps, zeroArray, true);
		this.layers.add(this.slideOutLeft);
		this.layers.add(this.slideInRight);
		// X offsets ease in from 64 down to 0 and hold there, so each countdown pass slides the
		// icon in from the right.
		this.levelSlider = new MoveTween(decayDivisors, zeroArray, true);
		this.layers.add(this.levelSlider);
		// maskRight holds full alpha and then ramps to 0, so the icon fades out on each countdown
		// pass.
		this.lifeTween = new FadeTween(true, maskRight);
		this.layers.add(this.lifeTween);
		// Alpha halves step by step to 0 and runs with the final grow in 10020.
		this.warningTween = new FadeTween(true, shiftMasks);
		this.layers.add(this.warningTween);
		this.scaleTweenA = new ScaleTween(scaleCurveA, 20);
		this.layers.add(this.scaleTweenA);
		this.exitTween = new ScaleTween(scaleCurveB, 8);
		this.layers.add(this.exitTween);
		this.scaleTweenB = new ScaleTween(scaleCurveC, 20);
		this.layers.add(this.scaleTweenB);
		// The same two ramps serve the prompt fade (maskLeft in, maskRight out) and the controls'
		// fade (closeTween in, buyTween out).
		this.promptShowTween = new FadeTween(true, maskLeft);
		this.layers.add(this.promptShowTween);
		this.promptHideTween = new FadeTween(true, maskRight);
		this.layers.add(this.promptHideTween);
		this.closeTween = new FadeTween(true, maskLeft);
		this.layers.add(this.closeTween);
		this.buyTween = new FadeTween(true, maskRight);
		this.layers.add(this.buyTween);
		this.fadeAnim = new FadeTween();
		this.layers.add(this.fadeAnim);
	}

	/**
	 * Items are added in the index order buySelected switches on. percent fills the label, and
	 * cost is taken from the coin count on confirm.
	 */
	public PromoPanel() {

		// The percent is a base number plus Tools.random(1) and only fills the label; the last
		// argument, 60, 20 or 15, is the coin cost.
		this.shopItems.addElement(new ShopItem(this, NinjaGameView.getSprite(576), NinjaGameView.getString(207), Tools.random(1) + 56, 60));
		this.shopItems.addElement(new ShopItem(this, NinjaGameView.getSprite(119), NinjaGameView.getString(208), Tools.random(1) + 82, 20));
		this.shopItems.addElement(new ShopItem(this, NinjaGameView.getSprite(169), NinjaGameView.getString(209), Tools.random(1) + 41, 15));
	}

	/**
	 * Events are made here because buildForeground attaches confirmEvent to the close button and
	 * the countdown handlers reuse buyEvent and countdownStepEvent.
	 */
	@Override
	public final void buildBackground() {

		this.buyEvent = GameEvent.create(this, 10016, null);
		this.countdownStepEvent = GameEvent.create(this, 10018, null);
		this.menuEvent = GameEvent.create(this, 10022, null);
		this.confirmEvent = GameEvent.create(this, 10021, null);
		this.updateEvent = GameEvent.create(this, 10023, null);
	}

	@Override
	public final void buildForeground() {

		this.background = new Backdrop();
		this.background.setStyle(9);
		this.closeButton = new Button();
		// A click raises 10021, which totals the selection and tries the purchase.
		this.closeButton.renderer = ButtonSkin.create(this.closeButton, 4, NinjaData.imageNames[359]);
		this.closeButton.setOnClick(this.confirmEvent);
		this.closeButton.setVisible(false);

		this.titleNode = new Panel();
		// The title image is picked from slotImageIds by the current chapter.
		this.titleNode.renderer = new ImageRenderer(this.titleNode, NinjaGameView.getSprite(NinjaData.slotImageIds[NinjaGameView.getInstance().levelMap.getChapter()]));
		// One title node serves both slides: slideOutLeft brings it in and slideInRight takes it
		// out.
		this.slideOutLeft.addTargets(new Component[] { this.titleNode });
		this.slideInRight.addTargets(new Component[] { this.titleNode });
		this.stageNode = new Panel();
		this.stageNode.renderer = new StageLabel(this, this.stageNode);
		this.stageNode.setVisible(false);
		this.footerNode = new Panel();
		this.footerNode.renderer = new ImageRenderer(this.footerNode, NinjaGameView.getSprite(679));
		this.footerNode.setVisible(false);

		this.itemGrid = new ItemCell();
		this.itemGrid.renderer = new ItemGrid(this, this.itemGrid, this.shopItems);
		// The click passes the grid itself as params[0]; 10024 casts it to GridList and reads
		// selectedIndex from it.
		this.itemGrid.setOnClick(GameEvent.create(this, 10024, new Object[] { this.itemGrid }));
		this.itemGrid.setFlags(14);
		this.itemGrid.setVisible(false);
		this.itemList = new ItemScroll(new ItemCell[] { this.itemGrid });
		this.itemList.renderer = new ItemListRenderer(this, this.itemList, this.shopItems);
		this.itemList.setOnClick(GameEvent.create(this, 10024, new Object[] { this.itemList }));
		this.itemList.setFlags(14);
		this.itemList.setVisible(false);

		this.rightPanel = new Panel();
		this.rightPanel.renderer = new RightPanelRenderer(this, this.rightPanel);
		this.rightPanel.setVisible(false);
		// All three fades share these six targets; buildUi adds discountButton to them later.
		this.closeTween.addTargets(new Component[] { this.closeButton, this.stageNode, this.footerNode, this.itemGrid, this.itemList, this.rightPanel });
		this.buyTween.addTargets(
				new Component[]
						{ this.closeButton, this.stageNode, this.footerNode, this.itemGrid, this.itemList, this.rightPanel });
		this.fadeAnim.addTargets(new Component[] { this.closeButton, this.stageNode, this.footerNode, this.itemGrid, this.itemList, this.rightPanel });

		this.tierNode = new Panel();
		// TierIcon starts on icons[lives], which is icons[3] while lives is 3.
		this.tierIcon = new TierIcon(this, this.tierNode, this.lives);
		this.tierNode.renderer = this.tierIcon;
		this.tierNode.setVisible(false);
		// The pivot is the centre of the tier box, so the scale tweens grow and shrink the icon
		// around its middle.
		this.tierNode.setPivot(Layout.tierX + (Layout.tierWidth / 2), Layout.tierY + (Layout.tierHeight / 2));
		this.tierNode.setVisible(false);
		this.levelSlider.addTargets(new Component[] { this.tierNode });
		this.lifeTween.addTargets(new Component[] { this.tierNode });
		this.scaleTweenA.addTargets(new Component[] { this.tierNode });
		this.scaleTweenB.addTargets(new Component[] { this.tierNode });
		this.warningTween.addTargets(new Component[] { this.tierNode });
		this.exitTween.addTargets(new Component[] { this.tierNode });
		this.overlay = new Backdrop();
		this.overlay.setStyle(9);
	}

	@Override
	public final void onLeave() {

		// discountButton was a target of the fade tweens, so it is restored to full opacity and
		// shown when the page leaves.
		this.discountButton.setAlpha(255);
		this.discountButton.setVisible(true);
		// Only component references are dropped; tweens, events, shopItems and totalCost keep
		// their values.
		this.background = null;
		this.closeButton = null;
		this.tierNode = null;
		this.tierIcon = null;
		this.overlay = null;
		this.titleNode = null;
		this.stageNode = null;
		this.footerNode = null;
		this.itemList = null;
		this.itemGrid = null;
		this.rightPanel = null;
	}

	@Override
	public final void buildUi() {

		addComponent(this.background, Layout.backgroundX, Layout.backgroundY, Layout.backgroundWidth, Layout.backgroundHeight);
		addComponent(this.titleNode, -50, 0);
		// The stage panel is 357 by 240 and sits on the bottom edge of the screen.
		addComponent(this.stageNode, 0, NinjaGameView.getInstance().screenSize.height - 240, 357, 240);
		addComponent(this.footerNode, NinjaGameView.getInstance().screenSize.width - this.footerNode.bounds.size.width, NinjaGameView.getInstance().screenSize.height - this.footerNode.bounds.size.height);
		// The right panel is 404 wide and pinned to the right edge, 25 pixels above the top.
		addComponent(this.rightPanel, NinjaGameView.getInstance().screenSize.width - 404, -25, 404, 172);
		addComponent(this.itemList, 400, 180, 359, 300);
		addComponent(this.itemGrid, 625, 180, 90, 300);
		addComponent(this.tierNode, Layout.tierX, Layout.tierY, Layout.tierWidth, Layout.tierHeight);
		addComponent(this.closeButton, Layout.closeX, Layout.closeY, Layout.closeWidth, Layout.closeHeight);
		showDiscountButton();
		// discountButton joins the fades only after showDiscountButton has run.
		this.closeTween.addTargets(new Component[] { this.discountButton });
		this.buyTween.addTargets(new Component[] { this.discountButton });
		this.fadeAnim.addTargets(new Component[] { this.discountButton });
		// First link of the chain: when the title has slid in, 10025 fades the controls in.
		this.slideOutLeft.setOnFinish(GameEvent.create(this, 10025, null));
		this.slideOutLeft.start();
	}

	@Override
	public final void onClose() {

	}

	/**
	 * Spends totalCost as set by 10021, and onConfirm can call it again with the same total. With
	 * nothing selected the total is 0, so the paid branch runs, applies no effects and still fades
	 * the page out.
	 */
	private final void buySelected() {

		// Worked case: 100 coins with items 0 and 2 selected gives a total of 60 + 15 = 75,
		// leaving 25.
		if (NinjaGameView.getInstance().getCoinCount() >= this.totalCost) {
			int value = NinjaGameView.getInstance().getCoinCount();
			value -= this.totalCost;
			NinjaGameView.getInstance().setCoinCount(value);
			for (int i = 0; i < this.shopItems.size(); i++) {
				final ShopItem item = (ShopItem) this.shopItems.elementAt(i);
				if (item.selected) {
					// Each effect is picked by list position, so the constructor's order decides
					// what each item does.
					switch (i) {
					case 0: {
						NinjaGameView.getInstance().currentScene.requestSkip();
						UMGameAgent.buy("无限清屏卡", 1, item.cost);
						UMGameAgent.use("无限清屏卡", 1, item.cost);
						break;
					}
					case 1: {
						final BattleScene scene = NinjaGameView.getInstance().currentScene;
						// Index 1 sets bombShields to 5 rather than adding to it, sets sceneMode
						// to 4, hides the current gesture and adds a new SlashTrail in its place.
						scene.bombShields = 5;
						scene.sceneMode = 4;
						scene.gesture.visible = false;
						scene.gesture = new SlashTrail();
						scene.add(scene.gesture);
						UMGameAgent.buy("租用土豪金刀", 1, item.cost);
						UMGameAgent.use("租用土豪金刀", 1, item.cost);
						break;
					}
					case 2: {
						// Index 2 adds 3 to gameWorld's bombShields.
						this.gameWorld.bombShields += 3;
						UMGameAgent.buy("防御炸弹", 1, item.cost);
						UMGameAgent.use("防御炸弹", 1, item.cost);
						break;
					}
					default: {
						break;
					}
					}
				}
			}
			// Coins and effects are already applied before the fade-out starts. slideInRight's
			// finish then raises 10023, the level-target prompt, which leads on to the countdown.
			this.slideInRight.setOnFinish(GameEvent.create(this, 10023, null));
			this.buyTween.setOnFinish(GameEvent.create(this, 10008, new Object[] { this.slideInRight }));
			this.buyTween.start();
		} else {
			// With too few coins, nothing is deducted and selections stay; the pause overlay from
			// 10021 is hidden and DiscountPanel opens with this page and the total.
			hidePauseOverlay();
			UMGameAgent.onEvent(GActivity.getInstance(), "跳转优惠活动");
			show(new DiscountPanel(0, this, this.totalCost));
		}
	}

	@Override
	public final void handleEvent(final int eventCode, final Object[] params) {

		// The base class handles each code first, then this switch runs.
		super.handleEvent(eventCode, params);

		switch (eventCode) {
		case 10025: {
			this.fadeAnim.start();
			// The overlay is added while closeTween fades the controls in and is removed by 10026.
			addComponent(this.overlay, 0, 0);
			this.closeTween.setOnFinish(GameEvent.create(this, 10026, null));
			this.closeTween.start();
			break;
		}
		case 10026: {
			this.components.remove(this.overlay);
			break;
		}
		case 10016: {
			if (this.headerNode != null) {
				this.headerNode.setVisible(false);
				this.components.remove(this.headerNode);
			}
			if (this.valueNode != null) {
				this.valueNode.setVisible(false);
				this.components.remove(this.valueNode);
			}
			this.tierNode.setVisible(true);
			// on top, over the overlay that 10021 or onPurchase left to keep the faded page from touches
			this.components.remove(this.tierNode);
			this.components.add(this.tierNode);
			// Each countdown starts again from 3; the first sound is lifeSoundIds[2] and the icon
			// is icons[3].
			this.lives = 3;
			this.levelSlider.setOnFinish(this.countdownStepEvent);
			this.levelSlider.start();
			this.lifeTween.start();
			this.tierIcon.setIcon(this.lives);
			SoundManager.getInstance().play(NinjaData.lifeSoundIds[this.lives - 1]);
			break;
		}
		// One step per levelSlider pass: 3 becomes 2 (sound 1, icon 2), then 1 (sound 0, icon 1),
		// then 0, which plays sound 37, shrinks the icon and shows icons[0].
		case 10018: {
			--this.lives;
			if (this.lives <= 0) {
				SoundManager.getInstance().play(37);
				// lifeTween has faded the icon out, so alpha goes back to full before the exit
				// shrink.
				this.tierNode.setAlpha(255);
				this.exitTween.setOnFinish(GameEvent.create(this, 10020, null));
				this.exitTween.start();
				this.tierIcon.setIcon(this.lives);
			} else {
				SoundManager.getInstance().play(NinjaData.lifeSoundIds[this.lives - 1]);
				this.levelSlider.setRepeat(true);
				// each pass of the countdown ends in the next step
				this.levelSlider.setOnFinish(this.countdownStepEvent);
				this.levelSlider.start();
				this.lifeTween.start();
				this.tierIcon.setIcon(this.lives);
			}
			break;
		}
		case 10022: {
			NinjaGameView.getInstance().requestAction(13, this);
			break;
		}
		case 10023: {
			final String levelName = NinjaGameView.getInstance().levelMap.getLevelName(NinjaGameView.getInstance().getLevelIndex());
			// Level type 0 skips the prompt and calls buyEvent's listener directly, so 10016 runs
			// at once.
			if (NinjaGameView.getInstance().levelMap.levelType != 0) {
				this.headerNode = new Panel();
				this.headerNode.renderer = new TextRenderer(this.headerNode, "\u672c\u5173\u5207\u5272\u76ee\u6807|", 3, 2, 0,
						48, new Object[] { 16777215 });
				addComponent(this.headerNode, 0, 150, NinjaGameView.getInstance().screenSize.width, 50);
				this.valueNode = new Panel();
				this.valueNode.renderer = new TextRenderer(this.valueNode, levelName, 3, 2, 16711680, 36,
						new Object[] { 16777215 });
				addComponent(this.valueNode, 0, 220, NinjaGameView.getInstance().screenSize.width, 100);
				// Both text panels are added to both prompt fades each time 10023 runs.
				this.promptShowTween.addTargets(new Component[] { this.headerNode });
				this.promptShowTween.addTargets(new Component[] { this.valueNode });
				this.promptHideTween.addTargets(new Component[] { this.headerNode });
				this.promptHideTween.addTargets(new Component[] { this.valueNode });
				this.promptShowTween.start();
				this.promptHideTween.setDelay(50);
				this.promptHideTween.setOnFinish(this.buyEvent);
			} else {
				this.buyEvent.getListener().handleEvent(this.buyEvent.getId(), this.buyEvent.getArgs());
			}
			break;
		}
		case 10024: {
			final GridList list = (GridList) params[0];
			// Tapping the same item twice selects and then deselects it; the index must fall
			// inside shopItems.
			final int selectedIndex = list.selectedIndex;
			final ShopItem item = (ShopItem) this.shopItems.elementAt(selectedIndex);
			item.selected = !item.selected;
			break;
		}
		case 10020: {
			// After the exit shrink, the icon grows along scaleCurveC while warningTween halves
			// its alpha, then 10019 follows.
			this.scaleTweenB.setOnFinish(GameEvent.create(this, 10019, null));
			this.scaleTweenB.start();
			this.warningTween.start();
			break;
		}
		// Last step of the chain: hide the icon, pause this page, flush analytics and start play.
		case 10019: {
			this.tierNode.setVisible(false);
			onPause();
			Analytics.flush();
			NinjaGameView.getInstance().startPlay();
			break;
		}
		case 10021: {
			// Action of the close button. It totals the selected costs before buySelected reads
			// totalCost.
			showPauseOverlay();
			int totalCost = 0;
			final Vector<ShopItem> shopItems = this.shopItems;
			// Worked case: items 0 and 1 selected gives 60 + 20 = 80.
			for (final ShopItem item2 : shopItems) {
				if (item2.selected) {
					totalCost += item2.cost;
				}
			}
			this.totalCost = totalCost;
			buySelected();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Tries the purchase again with the stored totalCost, against the coin count at this moment.
	 */
	@Override
	public final void onConfirm(final int eventCode, final Object[] params) {
		hidePauseOverlay();
		buySelected();
	}

	/**
	 * Deducts no coins and applies only requestSkip from buySelected's effects, then adds the
	 * overlay and slides the title out.
	 */
	@Override
	public final void onPurchase(final int result) {
		addComponent(this.overlay, 0, 0);
		NinjaGameView.getInstance().currentScene.requestSkip();
		this.slideInRight.start();
	}

	/**
	 * Hides the overlay and shows string 211, leaving the page on the offer.
	 */
	@Override
	public final void onCancel() {
		hidePauseOverlay();
		this.showMessage(NinjaGameView.getString(211));
	}
}
