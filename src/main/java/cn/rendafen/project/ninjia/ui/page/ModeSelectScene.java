/*
 * Runs the page where the player picks a game mode or buys items, with two tabs sharing one set of
 * components. onEnter creates the banner tweens, buildBackground creates the events,
 * buildForeground needs both, and buildUi places what buildForeground built. The preview panel,
 * grid and hint panel each hold two renderers. Events 10017 and 10018 swap these renderers and
 * retarget the tab, action and grid clicks, so the installed renderer also tells handleEvent which
 * tab is showing. Purchases go out through NinjaGameView.requestAction with this page passed as
 * the PurchaseCallback, whose onPurchase updates the level map or the stock and saves.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.shop.PurchaseCallback;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.SpriteRenderer;

public final class ModeSelectScene extends ScheduledPage implements PurchaseCallback {
    /**
     * The three step tables go to the banner's MoveTween and FadeTween in onEnter. The
     * slide steps halve each time (64 + 32 + … + 1 = 127). The alpha steps rise from 0 to 256.
     */
    private static final int[] SLIDE_STEPS = {64, 32, 16, 8, 4, 2, 1};
    /**
     * This table has the same length as SLIDE_STEPS; its non-zero entries add up to -15 and the
     * last three are zero.
     */
    private static final int[] BOUNCE_STEPS = {-8, -4, -2, -1, 0, 0, 0};
    private static final int[] ALPHA_STEPS = {0, 8, 64, 128, 256};
    static final int[][] layouts = {
        {40, 160, 40, 360, 80, -5, 5, 5},
        {80, 110, 30, 410, 110, -8, 5, 5},
        {10, 200, 60, 330, 100, -10, 5, 5},
        {40, 160, 80, 400, 120, -5, 5, 5},
        {60, 160, 60, 400, 160, -10, 5, 5},
    };
    static final float[] jumpFactors = {-0.2f, -0.1f, -0.2f, -0.3f, -0.35f};
    
    /**
     * Stored so that the back event carries it and case 10020 can choose where to return.
     */
    PageType sourcePage = null;     // 页面的类型
    /**
     * Each event id matches a case in handleEvent: 10016 selection, 10017 mode tab, 10018 item
     * tab, 10019 mode confirm, 10020 back and 10021 item purchase.
     */
    GameEvent selectEvent = null;
    GameEvent modePageEvent = null;
    GameEvent itemPageEvent = null;
    GameEvent confirmEvent = null;
    GameEvent backEvent = null;
    GameEvent buyItemEvent = null;
    /**
     * These are three skins for actionButton. applyModeSelection installs one of them, and case
     * 10019 compares the installed skin by identity to choose between buying and playing.
     */
    cn.zx.android.client.engine.ui.Renderer buyRenderer;
    cn.zx.android.client.engine.ui.Renderer playRenderer;
    cn.zx.android.client.engine.ui.Renderer disabledRenderer;
    
    cn.zx.android.client.engine.ui.Panel previewPanel = null;
    cn.zx.android.client.engine.ui.Button firstTab = null;
    cn.zx.android.client.engine.ui.Button secondTab = null;
    cn.zx.android.client.engine.ui.Panel hintPanel = null;
    /**
     * Renderers of the preview and hint panels read this as owner.grid, so it must be set before
     * any of them draws.
     */
    GridList grid = null; // 选择
    cn.zx.android.client.engine.ui.Button actionButton = null;
    cn.zx.android.client.engine.ui.Button backButton = null;
    cn.zx.android.client.engine.ui.Panel bannerPanel = null;
    
    /**
     * Created in onEnter; buildForeground gives them bannerPanel as their target and starts them.
     */
    cn.zx.android.client.engine.ui.fx.anim.MoveTween moveEffect;
    cn.zx.android.client.engine.ui.fx.anim.FadeTween alphaEffect;
    
    /**
     * Renderer pairs: the first of each pair is installed for the mode tab and the second for the
     * item tab.
     */
    EggGridView eggGridRenderer;
    GridSelector gridSelectorRenderer;
    LockedItemPanel lockedPanelRenderer;
    FadeTransition fadeRenderer;
    HintIndicator hintRenderer;
    ArrowIndicator arrowRenderer;
    
    /**
     * Lazy cache filled by getPageTypeSwitchMap; it stays null until the first back event.
     */
    private static int[] pageTypeSwitchMap = null;
    
    /**
     * Handles purchase results by code. Codes 1 to 4 unlock a mode: the level map takes the code
     * as its mode and commits, the action button skin is refreshed, the current scene's sceneMode
     * follows the grid selection, and the game is saved. Codes 5, 6 and 7, the ones case 10021
     * requests, add one double card, five clear cards or one power, then save. Any other code, 0
     * included, changes nothing.
     */
    @Override
    public void onPurchase(int indexNo) {
    	switch (indexNo) {
    	case 1:
    	case 2:
    	case 3:
    	case 4:
    		SoundManager.getInstance().play(12);
    		NinjaGameView.getInstance().levelMap.setMode(indexNo);
    		NinjaGameView.getInstance().levelMap.commit();
    		applyModeSelection();
    		if (NinjaGameView.getInstance().currentScene != null) {
    			NinjaGameView.getInstance().currentScene.sceneMode = grid.getSelectedIndex();
    		}
    		NinjaGameView.getInstance().saveGame();
    		break;
    	case 5:
            NinjaGameView.getInstance().addDoubleCards(1);
            NinjaGameView.getInstance().saveGame();
            break;
    	case 6:
            NinjaGameView.getInstance().addClearCards(5);
            NinjaGameView.getInstance().saveGame();
            break;
    	case 7:
            NinjaGameView.getInstance().addPower(1);
            NinjaGameView.getInstance().saveGame();
            break;
    	}
    }
    /**
     * 构造函数
     * @param type 页面类型
     */
    public ModeSelectScene(final PageType type) {
        // The constructor only records the source page and starts music; the build methods create
        // the components later.
        super();
        sourcePage = type;
        
        // 播放背景音乐
        SoundManager.getInstance().playMusic(1, true);
    }
    
    /**
     * 关闭
     */
    @Override
    public void onClose() {
    	
    }
    
    /**
     * 创建页面的图层
     */
    @Override
    protected void onEnter() {
        // The tweens must exist before buildForeground, which sets their targets and starts them;
        // both are also added to layers.
        moveEffect = new cn.zx.android.client.engine.ui.fx.anim.MoveTween(SLIDE_STEPS, BOUNCE_STEPS, true);
        layers.add(moveEffect);
        alphaEffect = new cn.zx.android.client.engine.ui.fx.anim.FadeTween(true, ALPHA_STEPS);
        layers.add(alphaEffect);
    }
    
    /**
     * 创建页面的事件
     */
    @Override
    public void buildBackground() {
    	// Must run before buildForeground wires these events to the buttons and the grid; the back
    	// event carries sourcePage as its one parameter.
    	selectEvent = GameEvent.create(this, 10016, new Object[0]);
    	modePageEvent = GameEvent.create(this, 10017, new Object[0]);
    	itemPageEvent = GameEvent.create(this, 10018, new Object[0]);
    	confirmEvent = GameEvent.create(this, 10019, new Object[0]);
    	backEvent = GameEvent.create(this, 10020, new Object[]{sourcePage});
    	buyItemEvent = GameEvent.create(this, 10021, new Object[0]);
    }
    
    /**
     * 创建页面的元素
     */
    @Override
    public void buildForeground() {
        // Both renderers of each pair are built here, but only the mode-tab renderer is installed.
        // FadeTransition and HintIndicator read owner.grid only in draw, so creating them before
        // grid is assigned works.
        previewPanel = new cn.zx.android.client.engine.ui.Panel();
        lockedPanelRenderer = new LockedItemPanel(this, previewPanel);
        fadeRenderer = new FadeTransition(this, previewPanel);
        previewPanel.renderer = lockedPanelRenderer;
        
        grid = new GridList(5, 8, 130, 94, 5);
        eggGridRenderer = new EggGridView(this, grid);
        gridSelectorRenderer = new GridSelector(this, grid);
        grid.renderer = eggGridRenderer;
        grid.setOnClick(selectEvent);
        
        firstTab = new cn.zx.android.client.engine.ui.Button();
        firstTab.renderer = new SpriteRenderer(firstTab, NinjaGameView.getAnimation(101), 0);
        secondTab = new cn.zx.android.client.engine.ui.Button();
        secondTab.renderer = new SpriteRenderer(secondTab, NinjaGameView.getAnimation(101), 1);
        // The page opens on the mode tab, so both arrows lead to the item tab.
        firstTab.setOnClick(itemPageEvent);
        secondTab.setOnClick(itemPageEvent);

        hintPanel = new cn.zx.android.client.engine.ui.Panel();
        hintRenderer = new HintIndicator(this, hintPanel);
        arrowRenderer = new ArrowIndicator(this, hintPanel);
        hintPanel.renderer = hintRenderer;
        
        actionButton = new cn.zx.android.client.engine.ui.Button();
        // All three skins are built on the same button up front, so tab and selection changes only
        // need to reassign actionButton.renderer.
        buyRenderer = cn.zx.android.client.engine.ui.ButtonSkin.create(actionButton, 4, NinjaData.imageNames[193]);
        playRenderer = cn.zx.android.client.engine.ui.ButtonSkin.create(actionButton, 4, NinjaData.imageNames[669]);
        disabledRenderer = cn.zx.android.client.engine.ui.ButtonSkin.create(actionButton, 2, NinjaData.imageNames[639]);
        actionButton.setOnClick(confirmEvent);
        
        backButton = new cn.zx.android.client.engine.ui.Button();
        backButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(backButton, 4, NinjaData.imageNames[170]);
        backButton.setOnClick(backEvent);
        backButton.setClickSound(29);
        
        bannerPanel = new cn.zx.android.client.engine.ui.Panel();
        bannerPanel.renderer = new cn.zx.android.client.engine.ui.ImageRenderer(bannerPanel, NinjaGameView.getSprite(371));
        // Both tweens act only on bannerPanel and start as soon as the banner exists.
        moveEffect.setTargets(new cn.zx.android.client.engine.ui.Component[] {bannerPanel});
        alphaEffect.setTargets(new cn.zx.android.client.engine.ui.Component[] {bannerPanel});
        moveEffect.start();
        alphaEffect.start();
        
        // The grid is reset before applyModeSelection so that the action button skin matches the
        // selection the grid starts with.
        grid.reset();
        
        applyModeSelection();
    }
    
    /**
     * Maps the level map's state for the selected mode to a skin: 0 gives buy, 1 gives play and 2
     * gives disabled. Any other value leaves the current skin in place. Case 10016 calls this only
     * on the mode tab, because the item tab keeps the buy skin fixed.
     */
    private void applyModeSelection() {
    	switch (NinjaGameView.getInstance().levelMap.getModeState(grid.getSelectedIndex())) {
    	case 0:
    		actionButton.renderer = buyRenderer;
    		break;
    	case 1:
    		actionButton.renderer = playRenderer;
    		break;
    	case 2:
    		actionButton.renderer = disabledRenderer;
    		break;
    	}
    }
    /**
     * 构建UI
     */
    @Override
    public void buildUi() {
    	// Needs buildForeground to have run, since every component placed here is created there.
    	addComponent(previewPanel, Layout.PREVIEW_X, Layout.PREVIEW_Y, 
    		Layout.PREVIEW_WIDTH, 
    		Layout.PREVIEW_HEIGHT);
    	addComponent(grid, Layout.GRID_X, Layout.GRID_Y, 
    		Layout.GRID_WIDTH, 
    		Layout.GRID_HEIGHT);
    	addComponent(firstTab, Layout.FIRST_TAB_X, Layout.FIRST_TAB_Y, 
    		Layout.FIRST_TAB_WIDTH, 
    		Layout.FIRST_TAB_HEIGHT);
    	addComponent(secondTab, Layout.SECOND_TAB_X, Layout.SECOND_TAB_Y, 
    		Layout.SECOND_TAB_WIDTH, 
    		Layout.SECOND_TAB_HEIGHT);
    	addComponent(hintPanel, Layout.HINT_X, Layout.HINT_Y, 
    		Layout.HINT_WIDTH, 
    		Layout.HINT_HEIGHT);
    	addComponent(bannerPanel, Layout.BANNER_X, Layout.BANNER_Y, 
    		Layout.BANNER_WIDTH, 
    		Layout.BANNER_HEIGHT);
    	addComponent(actionButton, Layout.ACTION_X, Layout.ACTION_Y, 
    		Layout.ACTION_WIDTH, 
    		Layout.ACTION_HEIGHT);
    	addComponent(backButton, Layout.BACK_X, Layout.BACK_Y, 
    		Layout.BACK_WIDTH, 
    		Layout.BACK_HEIGHT);
    }
    
    /**
     * Builds, once, a table from each PageType ordinal to a small case number for case 10020,
     * where only PAGE_LEVEL (10), PAGE_MAINCOVER (14) and PAGE_STORY (16) lead anywhere. Each
     * assignment is guarded, so a PageType constant missing at run time leaves its slot at 0,
     * which no case matches. For example, a source of PAGE_SHOP maps to 15, and the back button
     * then opens nothing.
     */
    private static int[] getPageTypeSwitchMap() {
        if (pageTypeSwitchMap != null) {
            return pageTypeSwitchMap;
        }
        int[] elements = new int[PageType.values().length];
        try {
            elements[PageType.PAGE_ABOUT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_CARTOON_SHOW.ordinal()] = 37;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_CHOOSEROLE.ordinal()] = 41;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_CONFIRMIMG.ordinal()] = 18;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_EFF_CRAZE.ordinal()] = 22;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_EFF_DOUBLE.ordinal()] = 24;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_EFF_FROZEN.ordinal()] = 23;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_EGG_LOTTERY.ordinal()] = 40;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_ENDLESS.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_ENDSKILL.ordinal()] = 20;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_FILM.ordinal()] = 21;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GAMEBAR.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GAMEEND.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GAMEPAUSE.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GAMESTART.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GIRL_SHOW.ordinal()] = 36;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_ADDPOWER.ordinal()] = 31;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_CUT_BANANA.ordinal()] = 28;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_CUT_BOMB.ordinal()] = 30;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_CUT_FRUIT.ordinal()] = 26;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_CUT_FRUITS.ordinal()] = 27;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_END.ordinal()] = 35;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_SHOW_CLEARCARD.ordinal()] = 34;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_SHOW_DOUBLECARD.ordinal()] = 33;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_SHOW_HELP1.ordinal()] = 25;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_SHOW_HELP2.ordinal()] = 29;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_GUIDE_SHOW_HELP3.ordinal()] = 32;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_HELP.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_LEVEL.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_LEVELCHOOSEBG.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_LEVELCHOOSEFG.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_LOADING.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_LOSEGAME.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_MAINCOVER.ordinal()] = 14;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_MSGTEXT.ordinal()] = 17;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_PAUSEHELP.ordinal()] = 42;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_SCNENEOVERCARTOON.ordinal()] = 38;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_SHOP.ordinal()] = 15;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_SHOWGIRLS.ordinal()] = 39;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_STARTSKILL.ordinal()] = 19;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_STORY.ordinal()] = 16;
        } catch (NoSuchFieldError ex) {
        }
        try {
            elements[PageType.PAGE_WINGAME.ordinal()] = 13;
        } catch (NoSuchFieldError ex) {
        }
        pageTypeSwitchMap = elements;
        return pageTypeSwitchMap;
    }
    
    /**
     * 页面退出事件
     */
    @Override
    public void onLeave() {
        // Drops the page's references to the main components and most events; buyItemEvent,
        // bannerPanel, the tweens and the renderers stay referenced.
        previewPanel = null;
        grid = null;
        selectEvent = null;
        firstTab = null;
        modePageEvent = null;
        secondTab = null;
        itemPageEvent = null;
        hintPanel = null;
        actionButton = null;
        confirmEvent = null;
        backButton = null;
        backEvent = null;
    }
    
    /**
     * 处理事件
     * @param indexNo 事件的唯一标识
     * @param params 参数
     */
    @Override
    public void handleEvent(final int indexNo, final Object[] params) {
        // Base handling runs first; the cases below dereference the components, so they assume
        // buildForeground has run and onLeave has not.
        super.handleEvent(indexNo, params);
        
        switch (indexNo) {
        // The mode tab restores the mode-tab renderers, sizes the grid to codesJ, refreshes the
        // action skin from the level map and points both tabs at the item tab.
        case 10017: // 进入选择页面
            previewPanel.renderer = lockedPanelRenderer;
            grid.renderer = eggGridRenderer;
            hintPanel.renderer = hintRenderer;
            firstTab.setOnClick(itemPageEvent);
            secondTab.setOnClick(itemPageEvent);
            grid.reset();
            grid.setItemCount(NinjaData.codesJ.length);
            applyModeSelection();
            actionButton.setOnClick(confirmEvent);
            break;
        // The item tab installs the other renderer of each pair and sizes the grid to codesM,
        // matching GridSelector's icon table. It also fixes the buy skin and sends confirm clicks
        // to buyItemEvent instead of confirmEvent.
        case 10018: // 重新选择
            previewPanel.renderer = fadeRenderer;
            grid.renderer = gridSelectorRenderer;
            hintPanel.renderer = arrowRenderer;
            grid.reset();
            grid.setItemCount(NinjaData.codesM.length);
            actionButton.renderer = buyRenderer;
            actionButton.setOnClick(buyItemEvent);
            firstTab.setOnClick(modePageEvent);
            secondTab.setOnClick(modePageEvent);
            break;
        case 10016: // 选择项事件
            grid.getSelectedIndex();
            if (grid.renderer == eggGridRenderer) {
            	applyModeSelection();
            }
            break;
        case 10020: // 返回
            // The page pauses before the switch. PAGE_MAINCOVER also notifies layers before
            // opening, and PAGE_STORY opens without the event parameters and then advances
            // hudLayer one frame.
            onPause();
            switch (getPageTypeSwitchMap()[sourcePage.ordinal()]) {
            case 10:
                open(PageType.PAGE_LEVEL, params);
                break;
            case 14:
                NinjaGameView.getInstance().notifyLayersChanged();
                open(PageType.PAGE_MAINCOVER, params);
                break;
            case 16:
                open(PageType.PAGE_STORY, null);
                NinjaGameView.getInstance().hudLayer.advanceFrame();
                break;
            }
            break;
        case 10021: // 确认选择
            // Grid positions 0, 1 and 2 request action codes 5, 6 and 7; any other position
            // requests nothing.
            switch (grid.getSelectedIndex()) {
            case 0:
            	NinjaGameView.getInstance().requestAction(5, this);
                break;
                
            case 1:
            	NinjaGameView.getInstance().requestAction(6, this);
                break;
                
            case 2:
            	NinjaGameView.getInstance().requestAction(7, this);
                break;
            }
            break;
        case 10019: // 选择完毕
            // The installed skin decides the action. With the buy skin, the request code is the
            // selected grid index, so selecting index 2 requests code 2, which onPurchase answers
            // by setting mode 2. The play skin sets the index as the level map's mode and commits.
            // The disabled skin does nothing.
            if (actionButton.renderer == buyRenderer) {
                // 需要购买
                NinjaGameView.getInstance().requestAction(grid.getSelectedIndex(), this);
            } else if (actionButton.renderer == playRenderer) {
                SoundManager.getInstance().play(12);
                NinjaGameView.getInstance().levelMap.setMode(grid.getSelectedIndex());
                NinjaGameView.getInstance().levelMap.commit();
                applyModeSelection();
                // The current scene's sceneMode follows the choice only when a scene exists.
                if (NinjaGameView.getInstance().currentScene != null) {
	            	NinjaGameView.getInstance().currentScene.sceneMode = grid.getSelectedIndex();
	            }
            }
            break;
        }
    }
    
    /**
     * 页面每一帧事件
     */
    @Override
    public void advanceFrame() {
    	
    }
}
