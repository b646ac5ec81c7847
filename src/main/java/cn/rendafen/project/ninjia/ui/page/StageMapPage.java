package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.Panel;

import java.util.Vector;

/**
 * Stage map of the current chapter (PAGE_LEVEL, kept in NinjaGameView.hudLayer): the chapter
 * picture (guankasuoluetu*) on the left and the scrolling, slanted stage list drawn by
 * StageGridView on the right. Picking a reachable stage with stamina left flies one stamina point
 * off the counter (GamePage.addButtonLayer), then starts the stage, or the chapter comic first
 * when that comic is due and the chapter's first stage has never been cleared. A locked stage,
 * or one picked without stamina, does not start; without stamina the offers page opens. Back
 * returns to the chapter map, the shop button opens the shop with {PAGE_SHOP, PAGE_LEVEL}.
 */
public final class StageMapPage extends TouchPage {

    static final int LIST_X = 400;
    static final int LIST_Y = 70;
    static final int ROW_HEIGHT = 100;

    GameEvent backEvent = null;
    GameEvent shopEvent = null;
    Panel title = null;
    Panel picture = null;
    GridList grid = null;
    StageGridView stageView = null;
    Vector stages = null;
    Button backButton = null;
    Button shopButton = null;
    boolean starting = false;

    public StageMapPage() {
        // Stage map music (xuanxiaoguan.ogg).
        SoundManager.getInstance().playMusic(3, true);
    }

    /** A stage is reachable in an earlier chapter, or up to the unlocked stage of the newest one. */
    static boolean isStageOpen(int chapter, int stage) {
        CharacterData map = NinjaGameView.getInstance().levelMap;
        return chapter < map.getUnlockedChapter() || (chapter == map.getUnlockedChapter() && stage <= map.getUnlockedLevel());
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        switch (eventId) {
            case 10001:
                this.advanceFrame();
                break;
            case 10016:
                this.pickStage(((Integer) args[0]).intValue());
                break;
            case 10017:
                this.onPause();
                open(PageType.PAGE_STORY, null);
                break;
            case 10018:
                PageParts.openShop(this, PageType.PAGE_LEVEL);
                break;
            case 10019:
                this.startStage(((Integer) args[0]).intValue());
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the stage starts (its stamina point is on its way), false when it is
     * refused.
     */
    final boolean pickStage(int stage) {
        CharacterData map = NinjaGameView.getInstance().levelMap;
        if (this.starting || !isStageOpen(map.getChapter(), stage)) {
            SoundManager.getInstance().play(22);
            return false;
        }
        map.setLevelIndex(NinjaGameView.getInstance().getCellIndex(map.getChapter(), stage));
        this.grid.selectedIndex = stage;
        if (NinjaGameView.getInstance().stamina.current <= 0) {
            SoundManager.getInstance().play(22);
            show(new DiscountPanel(0, null, 0));
            return false;
        }
        this.starting = true;
        SoundManager.getInstance().play(60);
        // The stamina point flies to the picked cell; its arrival spends it and fires 10019.
        int cellY = LIST_Y + this.grid.scrollOffset + stage * ROW_HEIGHT + ROW_HEIGHT / 2;
        this.addButtonLayer(GameEvent.create(this, 10019, new Object[]{Integer.valueOf(stage)}), LIST_X + 200, cellY);
        return true;
    }

    final void startStage(int stage) {
        CharacterData map = NinjaGameView.getInstance().levelMap;
        this.onPause();
        NinjaGameView.getInstance().hudLayer = null;
        if (stage == 0 && map.getChapter() == map.getStoryChapter() && map.getRecord(map.getChapter(), 0) <= 0) {
            // The chapter's comic is due (getStoryChapter is the chapter whose comic comes next):
            // it plays first and starts the stage when it ends.
            NinjaGameView.getInstance().notifyLayersChanged();
            open(PageType.PAGE_CARTOON_SHOW, null);
        } else {
            NinjaGameView.getInstance().restartGame();
        }
    }

    /**
     * Rebuilds the stage list, so records and finished unlock animations show.
     */
    public final void refresh() {
        this.stageView = new StageGridView(this, this.grid, this.stages);
        this.grid.renderer = this.stageView;
        // the newly opened stages play their unlock animations, one after another
        this.advanceFrame();
    }

    /**
     * Lets the unlock animations on newly opened stages play.
     */
    @Override
    public final void advanceFrame() {
        if (this.stageView != null) {
            this.stageView.pressed = true;
        }
    }

    @Override
    public final void buildBackground() {
        this.backEvent = GameEvent.create(this, 10017, null);
        this.shopEvent = GameEvent.create(this, 10018, null);
    }

    @Override
    public final void buildForeground() {
        CharacterData map = NinjaGameView.getInstance().levelMap;
        int chapter = map.getChapter();
        int count = CharacterData.rows[chapter].length;
        this.stages = new Vector();
        GameEvent[] commands = new GameEvent[count];
        for (int i = 0; i < count; i++) {
            this.stages.addElement(Integer.valueOf(NinjaGameView.getInstance().getCellIndex(chapter, i)));
            commands[i] = GameEvent.create(this, 10016, new Object[]{Integer.valueOf(i)});
        }
        this.grid = new GridList(count, 0, NinjaGameView.getInstance().screenSize.width - LIST_X, ROW_HEIGHT, 1);
        this.grid.rowShift = 20;
        this.grid.commands = commands;
        this.grid.selectedIndex = map.getStageIndex();
        this.refresh();
        this.title = PageParts.imagePanel(617);
        this.picture = PageParts.imagePanel(NinjaData.stageThumbIds[chapter]);
        this.backButton = PageParts.imageButton(170, this.backEvent);
        this.shopButton = PageParts.imageButton(475, this.shopEvent);
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image picture = NinjaGameView.getSprite(NinjaData.stageThumbIds[NinjaGameView.getInstance().levelMap.getChapter()]);
        this.addComponent(this.picture, (LIST_X - picture.getWidth()) / 2, (height - picture.getHeight()) / 2, picture.getWidth(), picture.getHeight());
        this.addComponent(this.grid, LIST_X, LIST_Y, width - LIST_X, height - LIST_Y);
        Image title = NinjaGameView.getSprite(617);
        this.addComponent(this.title, LIST_X + (width - LIST_X - title.getWidth()) / 2, 0, title.getWidth(), title.getHeight());
        PageParts.addBottomLeft(this, this.backButton, 170);
        PageParts.addBottomRight(this, this.shopButton, 475, LIST_X);
        this.showDiscountButton();
        // Between stages: the eggs won in play go to the egg lottery, and the ranking button between back and shop.
        this.showEggLottery();
        this.addRankingButton(10 + NinjaGameView.getSprite(170).getWidth() + 10, height - NinjaGameView.getSprite(425).getHeight() - 10);
    }

    @Override
    public final void onLeave() {
        this.title = null;
        this.picture = null;
        this.stageView = null;
        this.backButton = null;
        this.shopButton = null;
    }
}
