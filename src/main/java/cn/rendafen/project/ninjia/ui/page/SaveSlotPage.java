/*
 * Builds an in-battle menu whose four buttons (show result, exit battle, sound toggle, confirm
 * dialog) slide in and out on animated bars, next to buttons that buy cards, power and four scene
 * modes. A menu click raises a 10020 event that carries the real target event; handleEvent slides
 * the bars out and gives that target to the first bar, which fires it when its animation ends.
 * Purchases go through requestActionWithCheck with this page as callback, and onPurchase applies
 * the item and saves. onEnter must create the tweens, and buildBackground the events, before
 * buildForeground wires them to buttons.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.flight.SlashTrail;
import cn.rendafen.project.ninjia.shop.PurchaseCallback;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.screen.Screen;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;
import cn.zx.android.client.engine.ui.fx.anim.MoveTween;
import cn.zx.android.client.engine.ui.fx.anim.FadeTween;

/**
 * SaveSlotPage displays the save slot selection menu.
 */
public final class SaveSlotPage extends GamePage implements PurchaseCallback,
		ActivityHost {
	// First offset sequence of each of the four sliding bars
	private static final int[][] shiftTableA = {
			{ 1024, 1024, 512, 256, 128, 64, 32, 16, 8, 4, 2, 1, 0 },
			new int[13],
			new int[13],
			{ -1024, -1024, -512, -256, -128, -64, -32, -16, -8, -4, -2, -1, 0 } };
	// Second offset sequence of each of the four sliding bars
	private static final int[][] shiftTableB = {
			new int[13],
			{ 1024, 1024, 512, 256, 128, 64, 32, 16, 8, 4, 2, 1, 0 },
			{ -1024, -1024, -512, -256, -128, -64, -32, -16, -8, -4, -2, -1, 0 },
			new int[13] };
	/**
	 * Passed unchanged to all four FadeTweens made in onEnter.
	 */
	private static final int[] panelSpacing = { 0, 8, 64, 128, 256 };
	/**
	 * Index into NinjaData.imageNames for slot button i's skin; slot i stands for purchase item
	 * and scene mode i + 1.
	 */
	private static final int[] slotTextIds = { 229, 161, 195, 316 };

	// Control Area ////////////////////////////////////////////////////////////
	GameEvent eventContinue = null;
	GameEvent eventNewGame = null;
	GameEvent eventSound = null;
	GameEvent eventStart = null;
	/**
	 * Wrapper events with id 10020 whose only parameter is the event to fire once the bars have
	 * slid out.
	 */
	GameEvent eventOpenContinue = null;
	GameEvent eventOpenNewGame = null;
	GameEvent eventOpenConfirm = null;
	GameEvent eventShowConfirm = null;
	GameEvent eventSpare1 = null;
	GameEvent eventSpare2 = null;
	/**
	 * Buy events 10023 to 10025 request item types 5, 6 and 7.
	 */
	GameEvent eventBuyDoubleCard = null;
	GameEvent eventBuyClearCard = null;
	GameEvent eventBuyTimeCard = null;
	/**
	 * This class has no case for 10006, so only the super.handleEvent call can act on it.
	 */
	GameEvent eventPauseHelp = null;
	// End of Control Area /////////////////////////////////////////////////////

	// Component Area //////////////////////////////////////////////////////////
	Backdrop background = null; // Background image
	Button btnContinue = null; // Continue button
	Button btnNewGame = null; // New Game button
	Button btnSound = null; // Sound toggle button
	Button btnConfirm = null; // Confirm/start button
	/**
	 * Order matters: menuButtons[i] is moved by slotBars[i].
	 */
	Button[] menuButtons = null; // Menu button array for animation
	/**
	 * Both renderers are built for btnSound; case 10018 swaps between them.
	 */
	Renderer soundOnImage = null; // Sound on image
	Renderer soundOffImage = null; // Sound off image
	Panel titleLabel = null; // Page title label

	/**
	 * Bound to item 5 (one double card), item 6 (five clear cards) and item 7 (one power).
	 */
	Button btnPage5 = null;
	Button btnPage6 = null;
	Button btnPage7 = null;
	/**
	 * Disabled when levelMap reports a non-zero state for its mode, or after that mode is bought.
	 */
	Button[] slotButtons = null;

	// Sliding panel system
	MoveTween[] slotBars; // 4 animation bars for this page
	/**
	 * leftPanel and rightPanel act on the four menu buttons: leftPanel runs on build and on
	 * cancel, rightPanel on slide-out.
	 */
	FadeTween leftPanel;
	FadeTween rightPanel;
	FadeTween leftPanelB;
	FadeTween rightPanelB;

	/**
	 * Made visible during the slide-out in case 10020 and hidden again in onCancel.
	 */
	Backdrop touchBlocker = null;
	Button btnHelp = null;
	// End of Component Area ///////////////////////////////////////////////////

	private void quitToMenu() {
		// Close this page, abandon the battle and show the main page.
		onPause();
		BattleScene scene = NinjaGameView.getInstance().currentScene;
		BattleScene.abandonBattle();
		NinjaGameView.getInstance().addComponents(new Screen[] { new MainPage() });
		NinjaGameView.getInstance().setSelectedLevel(2);
	}

	@Override
	public void onPurchase(int itemType) {
		// Types 1 to 4 buy a scene mode tied to slotButtons[itemType - 1]; 5 to 7 add consumables;
		// any other type only saves.
		switch (itemType) {
		case 1:
		case 2:
		case 3:
		case 4: {
			SoundManager.getInstance().play(12);
			// The mode is stored and committed in levelMap before the scene reads it back, so
			// sceneMode comes from getMode rather than straight from itemType.
			NinjaGameView.getInstance().levelMap.setMode(itemType);
			NinjaGameView.getInstance().levelMap.commit();
			BattleScene scene = NinjaGameView.getInstance().currentScene;
			// Set scene mode
			scene.sceneMode = NinjaGameView.getInstance().levelMap.getMode();
			// Replace the scene's gesture tracker with a new one
			scene.entities
					.remove(NinjaGameView.getInstance().currentScene.gesture);
			// The old tracker is removed and hidden before a fresh SlashTrail is created and
			// added, so the scene field and its entity list point to the same tracker.
			scene.gesture.visible = false;
			scene.gesture = new SlashTrail();
			scene.add(scene.gesture);
			// Modes 2 and 4 use a difficulty offset of at least 5
			if (scene.sceneMode == 2 || scene.sceneMode == 4) {
				// For example, bombShields 2 becomes 5, while 7 stays 7.
				scene.bombShields = Math.max(scene.bombShields, 5);
			}
			// Item 3 disables slotButtons[2], the same button buildForeground disables when mode
			// 3's state is non-zero.
			slotButtons[itemType - 1].disable();
			break;
		}
		case 5:
			NinjaGameView.getInstance().addDoubleCards(1);
			break;
		case 6:
			NinjaGameView.getInstance().addClearCards(5);
			break;
		case 7:
			NinjaGameView.getInstance().addPower(1);
			break;
		}
		// Save information
		NinjaGameView.getInstance().saveGame();
	}

	@Override
	public void handleEvent(int type, Object[] param) {
		// The superclass sees every event first, before the cases below.
		super.handleEvent(type, param);
		switch (type) {
		case 10016: {
			onPause();
			// Display scene result
			NinjaGameView.getInstance().currentScene.showResult();
			break;
		}
		case 10017: {
			onPause();
			NinjaGameView.getInstance().currentScene.exitBattle();
			break;
		}
		case 10018: {
			// Music and sound are each flipped from their own state, so if one was on and the
			// other off they stay out of step; the image follows the sound flag only.
			SoundManager.getInstance().setMusicEnabled(!SoundManager.getInstance().isMusicEnabled());
			SoundManager.getInstance().setSoundEnabled(!SoundManager.getInstance().isSoundEnabled());
			// Change sound button image
			btnSound.renderer = SoundManager.getInstance().isSoundEnabled() ? soundOnImage : soundOffImage;
			break;
		}
		case 10019: {
			quitToMenu();
			break;
		}
		case 10020: {
			// param[0] is the target placed by buildBackground: the 10016, 10017 or 10021 event.
			GameEvent evt = (GameEvent) param[0];
			// The restart button asks for confirmation first on the last stamina point
			if (evt.getId() == 10017 && NinjaGameView.getInstance().stamina.current <= 1) {
				// The dialog gets a 10022 event wrapping the same target, so the slide-out happens
				// only after confirmation.
				GamePage page = new ConfirmPage(GameEvent.create(this,
						10022, new Object[] {evt}));
				GamePage.show(page);
				break;
			}
			// Slide all bars out; the first bar fires the event when done
			int total = menuButtons.length;
			for (int i = 0; i < total; i++) {
				slotBars[i].setEntering(false);
				slotBars[i].setDelay(i * 0);
			}
			// setDelay gets 0 for every bar, and only bar 0 carries evt.
			slotBars[0].setOnFinish(evt);
			rightPanel.start();
			touchBlocker.setVisible(true);
			break;
		}
		case 10021: {
			// Show purchase confirmation dialog
			open(PageType.PAGE_CONFIRMIMG, new Object[] {
					PageType.PAGE_CONFIRMIMG, Integer.valueOf(0),
					NinjaGameView.getSprite(172), this });
			break;
		}
		case 10022: {
			// Reached from the ConfirmPage built in case 10020: the same slide-out without showing
			// touchBlocker, then stamina is set through setLevel(1, true, true).
			GameEvent evt = (GameEvent) param[0];
			int total = menuButtons.length;
			for (int i = 0; i < total; i++) {
				slotBars[i].setEntering(false);
				slotBars[i].setDelay(i * 0);
			}
			slotBars[0].setOnFinish(evt);
			rightPanel.start();
			NinjaGameView.getInstance().stamina.setLevel(1, true, true);
			break;
		}
		case 10023: {
			NinjaGameView.getInstance().requestActionWithCheck(5, this, true);
			break;
		}
		case 10024: {
			NinjaGameView.getInstance().requestActionWithCheck(6, this, true);
			break;
		}
		case 10025: {
			NinjaGameView.getInstance().requestActionWithCheck(7, this, true);
			break;
		}
		case 10026:
			// Slot index i becomes item type i + 1, e.g. slot 0 requests item 1, which onPurchase
			// treats as scene mode 1.
			int slotIndice = ((Integer) param[0]).intValue();
			NinjaGameView.getInstance().requestActionWithCheck(slotIndice + 1, this, true);
			break;
		}
	}

	@Override
	public void onConfirm(int type, Object[] params) {
		// Arguments are ignored; any confirmation leaves the battle for the main page.
		quitToMenu();
	}

	@Override
	public void onCancel() {
		// Reverses the slide-out of cases 10020 and 10022: bars enter, leftPanel fades the buttons
		// back and the blocker hides.
		int count = menuButtons.length;
		// Slide all bars in
		for (int i = 0; i < count; i++) {
			slotBars[i].setEntering(true);
			slotBars[i].setDelay(i * 0);
		}
		// Clearing the finish event keeps the slide-in from firing the target left by the earlier
		// slide-out.
		slotBars[0].setOnFinish(null);
		leftPanel.start();
		touchBlocker.setVisible(false);
	}

	@Override
	public void onClose() {
	}

	@Override
	protected void onEnter() {
		// Create 4 animation bars and groups
		slotBars = new MoveTween[4];
		for (int i = 0; i < slotBars.length; i++) {
			// Bar i takes row i of both shift tables: bar 0's first sequence runs 1024, 1024, 512
			// … 1, 0, halving each step to rest after 13 steps; bar 3 mirrors it with negative
			// values, and bars 1 and 2 do the same with the second sequence.
			slotBars[i] = new MoveTween(
					shiftTableA[i], shiftTableB[i], true);
			layers.add(slotBars[i]);
		}
		leftPanel = new FadeTween(true, panelSpacing);
		rightPanel = new FadeTween(false, panelSpacing);
		layers.add(leftPanel);
		layers.add(rightPanel);
		leftPanelB = new FadeTween(true, panelSpacing);
		rightPanelB = new FadeTween(false, panelSpacing);
		layers.add(leftPanelB);
		layers.add(rightPanelB);
	}

	@Override
	public void buildBackground() {
		// Events must exist before buildForeground binds them to buttons.
		eventContinue = GameEvent.create(this, 10016, new Object[0]);
		eventNewGame = GameEvent.create(this, 10017, new Object[0]);
		eventSound = GameEvent.create(this, 10018, new Object[0]);
		eventStart = GameEvent.create(this, 10019, new Object[0]);
		eventShowConfirm = GameEvent.create(this, 10021, new Object[0]);
		// Create trigger events that slide out first, then fire the target event
		eventOpenContinue = GameEvent.create(this, 10020, new Object[] {
				this.eventContinue });
		eventOpenNewGame = GameEvent.create(this, 10020, new Object[] {
				this.eventNewGame });
		eventOpenConfirm = GameEvent.create(this, 10020, new Object[] {
				this.eventShowConfirm });
		// These buy events carry null parameters, which their cases never read.
		eventBuyDoubleCard = GameEvent
				.create(this,
						10023,null);
		eventBuyClearCard = GameEvent
				.create(this,
						10024,null);
		eventBuyTimeCard = GameEvent
				.create(this,
						10025,null);

		// GameEvent for help button
		eventPauseHelp = GameEvent.create(this,
				10006, new Object[] { PageType.PAGE_PAUSEHELP });
	}

	@Override
	public void buildForeground() {
		// Create background component
		background = new Backdrop();
		background.setStyle(10);

		// Create title label
		titleLabel = new Panel();
		titleLabel.renderer = new ImageRenderer(titleLabel,
				NinjaGameView.getSprite(305));

		btnPage5 = new Button();
		btnPage5.renderer = ButtonSkin.create(btnPage5,
				4, NinjaData.imageNames[481]);
		btnPage5.setOnClick(eventBuyDoubleCard);
		btnPage6 = new Button();
		btnPage6.renderer = ButtonSkin.create(btnPage6,
				4, NinjaData.imageNames[470]);
		btnPage6.setOnClick(eventBuyClearCard);
		btnPage7 = new Button();
		btnPage7.renderer = ButtonSkin.create(btnPage7,
				4, NinjaData.imageNames[478]);
		btnPage7.setOnClick(eventBuyTimeCard);

		slotButtons = new Button[4];
		for (int i = 0; i < slotButtons.length; i++) {
			slotButtons[i] = new Button();
			slotButtons[i].renderer = ButtonSkin.create(slotButtons[i],
					4, NinjaData.imageNames[slotTextIds[i]]);
			slotButtons[i].setOnClick(GameEvent.create(
					this, 10026,
					new Object[] { Integer.valueOf(i) }));
			// A non-zero state for mode i + 1 starts slot i disabled, as onPurchase does after
			// buying it.
			if (NinjaGameView.getInstance().levelMap.getModeState(i + 1) != 0) {
				slotButtons[i].disable();
			}
		}

		btnHelp = new Button();
		btnHelp.renderer = ButtonSkin.createLabeled(btnHelp,
				NinjaData.imageNames[178], NinjaGameView.getString(183));
		btnHelp.setOnClick(eventPauseHelp);

		// The B panels hold the title, shop, slot and help components, apart from the menu buttons
		// that slide.
		leftPanelB.addTargets(titleLabel, btnPage5, btnPage6, btnPage7, btnHelp);
		leftPanelB.addTargets(slotButtons);
		rightPanelB.addTargets(titleLabel, btnPage5, btnPage6, btnPage7, btnHelp);
		rightPanelB.addTargets(slotButtons);

		// Create continue button
		btnContinue = new Button();
		btnContinue.renderer = ButtonSkin.createLabeled(btnContinue,
				NinjaData.imageNames[321],
				NinjaGameView.getString(179));
		btnContinue.setOnClick(this.eventOpenContinue);

		// Create new game button
		btnNewGame = new Button();
		btnNewGame.renderer = ButtonSkin.createLabeled(btnNewGame, NinjaData.imageNames[85],
				NinjaGameView.getString(180));
		btnNewGame.setOnClick(this.eventOpenNewGame);

		// Create sound button
		btnSound = new Button();
		soundOnImage = ButtonSkin.createLabeled(btnSound,
				NinjaData.imageNames[500], NinjaGameView.getString(181));
		soundOffImage = ButtonSkin.createLabeled(btnSound,
				NinjaData.imageNames[501], NinjaGameView.getString(181));
		// The starting image follows the sound flag, as case 10018 does after each toggle.
		btnSound.renderer = SoundManager.getInstance().isSoundEnabled() ? soundOnImage : soundOffImage;
		btnSound.setOnClick(this.eventSound);

		// Create confirm button
		btnConfirm = new Button();
		btnConfirm.renderer = ButtonSkin.createLabeled(btnConfirm,
				NinjaData.imageNames[274],
				NinjaGameView.getString(182));
		btnConfirm.setOnClick(this.eventOpenConfirm);

		// Create menu button array for animation
		menuButtons = new Button[] { btnContinue, btnNewGame, btnSound, btnConfirm };

		// Assign each button to its corresponding bar
		for (int i = 0; i < menuButtons.length; i++) {
			// Bar i moves only menuButtons[i], so Continue and Confirm get the first shift
			// sequence and New Game and Sound the second.
			slotBars[i].setTargets(new Component[] { menuButtons[i] });
			slotBars[i].setDelay(i * 0);
		}

		leftPanel.addTargets(menuButtons);
		// The menu fades in as soon as it is built; rightPanel gets the same targets but starts
		// only on slide-out.
		leftPanel.start();

		rightPanel.addTargets(menuButtons);
		touchBlocker = new Backdrop();
		touchBlocker.setStyle(10);
	}

	@Override
	public void onLeave() {
		// Release background
		background = null;
		// Release main menu components
		btnContinue = null;
		// Only these buttons, the title and some events are released; buildForeground must run
		// again before any handler touching them, such as case 10018 on btnSound.
		eventContinue = null;
		btnNewGame = null;
		eventNewGame = null;
		btnSound = null;
		eventSound = null;
		btnConfirm = null;
		eventStart = null;
		titleLabel = null;

		btnPage5 = null;
		btnPage6 = null;
		btnPage7 = null;
		slotButtons = null;
		btnHelp = null;
	}

	@Override
	public void buildUi() {
		// Add background to UI
		addComponent(background, 0, 0);

		// The title is centred; every other row is placed relative to the title's top edge.
		int screenWidth = NinjaGameView.getInstance().screenSize.width;
		int screenHeight = NinjaGameView.getInstance().screenSize.height;

		// Add title label
		addComponent(titleLabel,
				screenWidth / 2 - titleLabel.bounds.size.width / 2,
				screenHeight / 2 - titleLabel.bounds.size.height / 2);

		// btnPage6 is centred with its neighbours 20 pixels away: at width 800 with 100-wide
		// buttons, x is 230, 350 and 470, all 70 below the title's top.
		addComponent(btnPage5,
					screenWidth/2-btnPage6.bounds.size.width/2- 20-btnPage5.bounds.size.width,
				screenHeight / 2 - titleLabel.bounds.size.height / 2 + 70);

		addComponent(btnPage6,
					screenWidth/2-btnPage6.bounds.size.width/2,
				screenHeight / 2 - titleLabel.bounds.size.height / 2 + 70);
		addComponent(btnPage7,
					screenWidth/2+btnPage6.bounds.size.width/2+20,
				screenHeight / 2 - titleLabel.bounds.size.height / 2 + 70);
		// Slots form a 2 by 2 grid 20 pixels apart across the centre line, rows 160 and 240 below
		// the title's top; at width 800 with 120-wide slots the columns start at 270 and 410.
		addComponent(slotButtons[0],
				screenWidth / 2 - 10 - slotButtons[0].bounds.size.width,
				screenHeight / 2 - titleLabel.bounds.size.height / 2 + 160);
		addComponent(slotButtons[1],
					screenWidth / 2 + 10,
				screenHeight / 2 - titleLabel.bounds.size.height / 2 + 160);
		// Both left-column rows use slotButtons[0]'s width.
		addComponent(slotButtons[2],
				screenWidth / 2 - 10 - slotButtons[0].bounds.size.width,
				screenHeight / 2 - titleLabel.bounds.size.height / 2 + 240);
		addComponent(slotButtons[3],
				screenWidth / 2 + 10,
				screenHeight / 2 - titleLabel.bounds.size.height / 2 + 240);
		// Menu buttons
		addComponent(btnContinue, Layout.continueX, Layout.continueY,
				Layout.continueWidth, Layout.continueHeight);
		addComponent(btnNewGame, Layout.newGameX, Layout.newGameY, Layout.newGameWidth,
				Layout.newGameHeight);
		addComponent(btnSound, Layout.soundX, Layout.soundY, Layout.soundWidth,
				Layout.soundHeight);
		addComponent(btnConfirm, Layout.confirmX, Layout.confirmY,
				Layout.confirmWidth, Layout.confirmHeight);

		// Help is centred horizontally, 20 pixels below the confirm button's Layout y.
		addComponent(btnHelp,
				NinjaGameView.getInstance().screenSize.width / 2 - btnHelp.bounds.size.width / 2,
				Layout.confirmY+20);
	}
}
