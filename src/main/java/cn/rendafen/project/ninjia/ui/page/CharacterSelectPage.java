/*
 * Runs the character select page: a grid of portrait buttons, a stats panel for the selected
 * character, a description box, and two buttons at one position for unlocking with coins or
 * upgrading with pieces. Setup runs as onEnter, which creates the two slide tweens;
 * buildBackground, which creates button events; buildForeground, which builds components and binds
 * them to tweens and events; and buildUi, which places them. Clicking a portrait plays the upgrade
 * tween, whose finish event commits the selection, refreshes buttons and text and plays the main
 * tween reversed. The level map's selected index is state that every renderer here polls.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.model.CharacterConfig;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.rendafen.project.ninjia.ui.widget.CharacterButton;
import cn.rendafen.project.ninjia.ui.widget.TextLabel;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.geom.Size;

import com.umeng.analytics.game.UMGameAgent;

/**
 * 角色选择页
 * 
 */
public final class CharacterSelectPage extends GamePage implements
		ActivityHost {
	/** 滑动动画参数 **/
	private static final int[] mainButtonsSlots = { 256, 32, 8, 6, 4, 3, 2, 1, 0 };
	/**
	 * Zero-filled array of the same length, handed to the main slide tween together with
	 * mainButtonsSlots.
	 */
	private static final int mainButtonsSlotsAlt[] = new int[mainButtonsSlots.length];
	private static final int[] upgradeButtonsSlots = { 512, 64, 8, 1, 0 };
	private static final int upgradeButtonsSlotsAlt[] = new int[upgradeButtonsSlots.length];
	private static final int[] upgradeCostSlots = { 0, 8, 64, 128, 256 },
			levelsUnlockCosts = { 32, 16, 8, 4, 0 },
			levelsUnlockCostsAlt = { 512, 128, 32, 8, 0 };
	/**
	 * Top-left offsets of the grid slots in two staggered rows of four; buildUi adds 20 to x and
	 * 60 to y, so slot 1 lands at (122, 60). There must be no more portraits than these eight
	 * entries.
	 */
	private static final int[][] portraitOffsets = { { 0, 60 }, { 102, 0 },
			{ 204, 60 }, { 306, 0 }, { 0, 180 }, { 102, 120 }, { 204, 180 },
			{ 306, 120 }, };
	/** 滑动动画 **/
	cn.zx.android.client.engine.ui.fx.anim.MoveTween mainButtons, upgradeButtons;
	/** 按钮事件 **/
	GameEvent startEvent = null, coverEvent = null,
			unlockCharacterEvent = null, upgradeEvent = null;
	/** 背景绘图节点 **/
	cn.zx.android.client.engine.ui.Panel backgroundNode = null;
	/** 立绘绘图节点 **/
	cn.zx.android.client.engine.ui.Panel portraitNodes[] = null;
	CharacterButton portraitButtons[] = null;
	cn.zx.android.client.engine.ui.Panel selectedNode = null;
	cn.zx.android.client.engine.ui.Button startButton = null, backButton = null;
	cn.zx.android.client.engine.ui.Panel infoNode = null;
	/** 描述绘图节点 **/
	cn.zx.android.client.engine.ui.Panel descriptionNode = null;
	TextLabel descriptionText = null;
	/** 解锁、强化按钮 **/
	cn.zx.android.client.engine.ui.Button upgradeButton = null, lockedButton = null;
	/**
	 * Piece names reported to the analytics agent for the first four characters, indexed by
	 * character.
	 */
	private static final String pieceNames[] = {
			"\u5b89\u5409\u62c9\u8d1d\u8d1d\u788e\u7247",
			"\u91d1\u654f\u9550\u788e\u7247",
			"\u82cd\u4e95\u5c0f\u767e\u5408\u788e\u7247",
			"\u90fd\u79c0\u8d24\u788e\u7247", };

	/**
	 * Builds a character's description by replacing tokens in its string with values from its
	 * config; character 0 with an item limit of 0 gets a fixed string instead. replaceAll reads
	 * its first argument as a regex, but these tokens and the numeric replacements hold no special
	 * characters, so they act as plain text. Example: a scoreBonus of 15 turns %settle into 15%.
	 */
	private static String describeCharacter(int index) {
		if(index ==0 && NinjaGameView.getInstance().getItemLimit(index)==0){
			return NinjaGameView.getString(94);
		}
		String result = NinjaGameView.getString(NinjaData.characterDescriptionIds[index]);
		CharacterConfig config = NinjaGameView.getInstance().levelMap
				.getConfig(index);
		result = result.replaceAll("%crit", String.valueOf(config.stuckBonus));
		result = result.replaceAll("%cob", String.valueOf(config.comboBonus));
		result = result.replaceAll("%init", String.valueOf(config.startScore));
		result = result.replaceAll("%settle", String.valueOf(config.scoreBonus) + "%");
		result = result.replaceAll(
				"%rage", String.valueOf(config.rage));
		result = result.replaceAll(
				"%supart", String.valueOf(config.gaugeBonus));
		result = result.replaceAll(
				"%addmoney", String.valueOf(config.addmoney));
		return result;
	}

	@Override
	public final void handleEvent(int event, Object data[]) {
		super.handleEvent(event, data);
		switch (event) {
		case 10016: { // 点击了某个角色头像
			// Clicks on the already selected portrait or on a locked character are ignored; the
			// new selection is committed only when the upgrade tween finishes and fires event
			// 10017.
			int index = (Integer) data[0];
			if (!portraitButtons[index].isSelected()
					&& NinjaGameView.getInstance().levelMap.isUnlocked(index)) {
				for (int i = 0; i < portraitButtons.length; i++) {
					portraitButtons[i].setSelected(false);
				}
				portraitButtons[index].setSelected(true);
				// 更新角色显示
				upgradeButtons
						.setOnFinish(GameEvent.create(this, 10017, new Object[] { index }));
				upgradeButtons.setReversed(false);
				upgradeButtons.start();
			}
		}
			break;
		case 10017: { // 更新角色显示
			int index = (Integer) data[0];
			// Commits the selection to the level map, which the stats panel and both button
			// renderers poll each frame to refresh themselves.
			NinjaGameView.getInstance().levelMap.setSelectedIndex(index);
			updateButtons(index);
			descriptionText.setText(describeCharacter(index));
			mainButtons.setReversed(true);
			mainButtons.start();
		}
			break;
		case 10018: { // 进入剧情
			int index = NinjaGameView.getInstance().levelMap.getSelectedIndex();
			// The story starts only for a character that is unlocked and not purchased; the page
			// pauses, then opens the background page and the story page over it.
			if (NinjaGameView.getInstance().levelMap.isUnlocked(index)
					&& !NinjaGameView.getInstance().levelMap.isPurchased(index)) {
				this.onPause();
				this.open(PageType.PAGE_LEVELCHOOSEBG, data);
				this.open(PageType.PAGE_STORY, null);
				SoundManager.getInstance().play(60);
			}
		}
			break;
		case 10019: { // 解锁人物
			int index = NinjaGameView.getInstance().levelMap.getSelectedIndex();
			boolean unlockDone = true;
			// Repeats while coins are short and the dialog was confirmed: a confirm rechecks the
			// balance, and a cancel ends the loop. Example: cost 500 and 300 coins show the
			// dialog; if coins reach 600 before a confirm, the next pass deducts 500 and leaves
			// 100.
			do {
				if (NinjaGameView.getInstance().getCoinCount() < NinjaGameView.getInstance()
						.levelMap.getUnlockCost(index)) {
					// 货币不够
					unlockDone = false;
					// 弹出提示对话框
					dialogDone = false;
					// onConfirm and onCancel both call onPause on this field, so they must fire
					// while runLoop runs, before the field is cleared below.
					unlockDialog = new DiscountActivityPanel(
							0,
							this,
							NinjaGameView.getInstance().levelMap.getUnlockCost(index));
					unlockDialog.onStart();
					unlockDialog.runLoop(NinjaGameView.getInstance().display);
					unlockDialog = null;
				} else {
					//解锁统计
					Analytics.logEvent("\u89e3\u9501\u4eba\u7269", 
							NinjaGameView.getString(NinjaData.characterNameIds[index]));
					// Coins are deducted and the unlock applied before saveGame, so one save holds
					// both changes.
					NinjaGameView.getInstance().setCoinCount(
							NinjaGameView.getInstance().getCoinCount()
									- NinjaGameView.getInstance().levelMap
											.getUnlockCost(index));
					// 解锁成功
					NinjaGameView.getInstance().levelMap.unlock(index);
					NinjaGameView.getInstance().saveGame();
					// After an unlock, the unlock button is swapped for the upgrade button
					// directly, without going through updateButtons.
					upgradeButton.setVisible(false);
					lockedButton.setVisible(true);
					unlockDone = true;
				}
			} while (!unlockDone && dialogDone);
		}
			break;
		case 10020: {
			int currentIndex = NinjaGameView.getInstance().levelMap
					.getSelectedIndex();
			CharacterConfig cdata = NinjaGameView.getInstance().levelMap.getConfig(NinjaGameView
					.getInstance().levelMap.getSelectedIndex());
			// Upgrades need a non-zero cost and at least that many pieces. Example: a cost of 30
			// with 45 pieces leaves 15 and raises the item limit by one, say 2 to 3, which adds a
			// star on the stats panel.
			if (cdata.upgradeCost == 0
					|| NinjaGameView.getInstance().getItemCount(
							NinjaGameView.getInstance().levelMap.getSelectedIndex()) < cdata.upgradeCost) {
				// 碎片不足,弹出提示
				showMessage(NinjaGameView.getString(234));
			} else {
				// 碎片足够
				Analytics.logEvent("\u5347\u7ea7\u4eba\u7269", 
						NinjaGameView.getString(NinjaData.characterNameIds[currentIndex]));
				NinjaGameView.getInstance().addItemCount(
						NinjaGameView.getInstance().levelMap.getSelectedIndex(),
						-cdata.upgradeCost);
				// pieceNames names the first four characters' pieces; the others take their name from the strings.
				UMGameAgent.use(currentIndex < pieceNames.length ? pieceNames[currentIndex] : NinjaGameView.getString(NinjaData.characterNameIds[currentIndex]) + "\u788e\u7247", cdata.upgradeCost,
						0.00d);
				NinjaGameView.getInstance().setItemLimit(
						NinjaGameView.getInstance().levelMap.getSelectedIndex(),
						NinjaGameView.getInstance().getItemLimit(
								NinjaGameView.getInstance().levelMap
										.getSelectedIndex()) + 1);
				// The upgrade label caches its text and rebuilds it only when dirty or when the
				// selection changes, so a refresh follows the piece change here.
				lockedButton.refresh();
				// 更新描述文字
				descriptionText
						.setText(describeCharacter(NinjaGameView.getInstance().levelMap
								.getSelectedIndex()));
				NinjaGameView.getInstance().saveGame();
			}
		}
			break;
		}
	}

	/**
	 * Holds the dialog only while the unlock handler shows it; it is null at all other times.
	 */
	DiscountActivityPanel unlockDialog = null;
	/** Portrait slot size, set by CharacterPortrait. **/
	Size portraitBg = null;
	/** 对话框完成状态 **/
	boolean dialogDone = false;

	/** 对话框回调：关闭后重新检查解锁 **/
	@Override
	public final void onConfirm(int buttonId, Object[] args) {
		// The flag is set before the dialog pauses, so the unlock loop reads it once runLoop
		// returns.
		dialogDone = true;
		unlockDialog.onPause();
	}

	/** 对话框回调：关闭后不再重试 **/
	@Override
	public final void onCancel() {
		dialogDone = false;
		unlockDialog.onPause();
	}

	@Override
	protected final void onEnter() {
		// Both tweens are created here because buildForeground binds their targets and handleEvent
		// and buildUi start them.
		mainButtons = new cn.zx.android.client.engine.ui.fx.anim.MoveTween(mainButtonsSlots, mainButtonsSlotsAlt, true);
		layers.add(mainButtons);
		upgradeButtons = new cn.zx.android.client.engine.ui.fx.anim.MoveTween(upgradeButtonsSlots, upgradeButtonsSlotsAlt, false);
		layers.add(upgradeButtons);
	}

	@Override
	public final void buildBackground() {
		// buildForeground hands these events to the back, start, unlock and upgrade buttons, so
		// they must exist before it runs or those buttons get null handlers.
		coverEvent = GameEvent.create(this, 10005,
				new Object[] { PageType.PAGE_MAINCOVER });
		startEvent = GameEvent.create(this, 10018,
				new Object[] {});
		unlockCharacterEvent = GameEvent.create(this,
				10019, new Object[] {});
		upgradeEvent = GameEvent.create(this,
				10020, new Object[] {});
	}

	@Override
	public final void buildForeground() {
		backgroundNode = new cn.zx.android.client.engine.ui.Panel();
		backgroundNode.renderer = new cn.zx.android.client.engine.ui.BackgroundRenderer(backgroundNode, Size
				.of(NinjaGameView.getInstance().screenSize.width,
						NinjaGameView.getInstance().screenSize.height),
				NinjaGameView.getSprite(NinjaData.characterBackgroundIds[NinjaGameView.getInstance().levelMap
						.getChapter()]));

		// One button per portrait id, drawn by the ready icon; each click carries that button's
		// own index as the argument of event 10016.
		portraitButtons = new CharacterButton[NinjaData.portraitIds.length];
		for (int i = 0; i < portraitButtons.length; i++) {
			portraitButtons[i] = new CharacterButton();
			portraitButtons[i].renderer = new CharacterReadyIcon(this, portraitButtons[i]);
			portraitButtons[i].setOnClick(GameEvent.create(this,
					10016, new Object[] { i }));
		}
		// Needs a valid selected index at build time; -1 would throw here, as would the stats
		// panel's constructor.
		portraitButtons[NinjaGameView.getInstance().levelMap.getSelectedIndex()]
				.setSelected(true);
		
		portraitNodes = new cn.zx.android.client.engine.ui.Panel[NinjaData.portraitIds.length];
		// Each portrait panel shares its slot's bounds with the matching button in buildUi.
		for (int i = 0; i < portraitNodes.length; i++) {
			portraitNodes[i] = new cn.zx.android.client.engine.ui.Panel();
			portraitNodes[i].renderer = new CharacterPortrait(this, portraitNodes[i], i);
		}
		
		selectedNode = new cn.zx.android.client.engine.ui.Panel();
		NinjaGameView.getInstance().levelMap.getChapter();
		selectedNode.renderer = new CharacterStatsPanel(this, selectedNode);

		upgradeButton = new cn.zx.android.client.engine.ui.Button();
		upgradeButton.renderer = new CharacterBadgeDrawable(this, upgradeButton);
		upgradeButton.setOnClick(unlockCharacterEvent);

		lockedButton = new cn.zx.android.client.engine.ui.Button();
		lockedButton.renderer = new CharacterLevelLabel(this, lockedButton);
		lockedButton.setOnClick(upgradeEvent);

		// Both tweens move the same two components, the stats panel and the unlock button;
		// lockedButton is not among their targets.
		mainButtons.setTargets(new cn.zx.android.client.engine.ui.Component[] { selectedNode,
				upgradeButton, });
		upgradeButtons.setTargets(new cn.zx.android.client.engine.ui.Component[] { selectedNode,
				upgradeButton, });

		// 选中的角色的描述
		infoNode = new cn.zx.android.client.engine.ui.Panel();
		infoNode.renderer = new cn.zx.android.client.engine.ui.ImageRenderer(infoNode, NinjaGameView.getSprite(129));
		descriptionNode = new cn.zx.android.client.engine.ui.Panel();
		// The first description comes from the selection at build time; the event handlers later
		// replace it through setText.
		descriptionText = new TextLabel(
				descriptionNode,
				describeCharacter(NinjaGameView.getInstance().levelMap
						.getSelectedIndex()), (char) 0);
		descriptionNode.renderer = descriptionText;

		// 返回、进入按钮
		backButton = new cn.zx.android.client.engine.ui.Button();
		backButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(backButton, 4,
				NinjaData.imageNames[170]);
		backButton.setOnClick(coverEvent);
		backButton.setClickSound(29);
		startButton = new cn.zx.android.client.engine.ui.Button();
		startButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(startButton, 4,
				NinjaData.imageNames[645]);
		startButton.setOnClick(startEvent);
		// The start button gets -1 as its click sound, while the story handler plays its own sound
		// when the start goes ahead.
		startButton.setClickSound(-1);
	}

	@Override
	public final void onLeave() {
		backgroundNode = null;
		selectedNode = null;
		for (int i = 0; i < portraitButtons.length; i++) {
			portraitButtons[i] = null;
		}
		portraitButtons = null;
		descriptionNode = null;
		mainButtons = null;
		upgradeButtons = null;
	}

	@Override
	public final void buildUi() {
		super.addComponent(backgroundNode, PageLayout.BG_X, PageLayout.BG_Y, PageLayout.BG_WIDTH, PageLayout.BG_HEIGHT);
		super.addComponent(selectedNode, PageLayout.PORTRAIT_X, PageLayout.PORTRAIT_Y,
				PageLayout.PORTRAIT_WIDTH, PageLayout.PORTRAIT_HEIGHT);

		for (int i = 0; i < portraitNodes.length; i++) {
			super.addComponent(portraitNodes[i],
					portraitOffsets[i][0] + 20, portraitOffsets[i][1] + 60, 140, 120);
		}
		for (int i = 0; i < portraitButtons.length; i++) {
			super.addComponent(portraitButtons[i],
					portraitOffsets[i][0] + 20, portraitOffsets[i][1] + 60, 140, 120);
		}

		// The description panel sits 25 below the info image's top and is 30 narrower than the
		// image.
		super.addComponent(infoNode, 10, NinjaGameView.getInstance().screenSize.height
				- descriptionNode.bounds.size.height - 10);
		super.addComponent(descriptionNode, 10,
				NinjaGameView.getInstance().screenSize.height
						- descriptionNode.bounds.size.height + 15,
				infoNode.bounds.size.width - 30, infoNode.bounds.size.height);
		super.addComponent(backButton, PageLayout.BACK_X,
				PageLayout.BACK_Y, PageLayout.BACK_WIDTH,
				PageLayout.BACK_HEIGHT);
		super.addComponent(startButton, PageLayout.CONFIRM_X,
				PageLayout.CONFIRM_Y,
				PageLayout.CONFIRM_WIDTH, PageLayout.CONFIRM_HEIGHT);
		// The unlock and upgrade buttons share these bounds; updateButtons and the unlock handler
		// keep at most one of them visible.
		super.addComponent(upgradeButton, 540, 240, 181, 90);
		super.addComponent(lockedButton, 540, 240, 181, 90);
		lockedButton.setVisible(false);

		showDiscountButton();
		int currentIndex = NinjaGameView.getInstance().levelMap
				.getSelectedIndex();
		// The main tween plays forward once on build, then updateButtons sets the first visibility
		// of the two overlapping buttons.
		mainButtons.start();
		updateButtons(currentIndex);
	}

	/**
	 * Shows the unlock button for a purchased character, the upgrade button for a character whose
	 * item limit is below 5, and neither otherwise. Example: a character that is not purchased and
	 * has limit 5 hides both.
	 */
	private void updateButtons(int index) {
		if (NinjaGameView.getInstance().levelMap.isPurchased(index)) {
			upgradeButton.setVisible(true);
		} else {
			upgradeButton.setVisible(false);
			if (NinjaGameView.getInstance().getItemLimit(index) < 5) {
				lockedButton.setVisible(true);
				return;
			}
		}
		lockedButton.setVisible(false);
	}

}
