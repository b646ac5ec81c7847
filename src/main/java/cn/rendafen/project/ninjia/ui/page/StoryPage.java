/*
 * Shows the chapter choice and reacts to its buttons. handleEvent receives the card, back and shop
 * clicks, and each card's ChapterCard renderer draws its chapter from the shared level map. The
 * page's figure and unlock animations are stepped from inside the last card's draw. Whether a
 * chapter is open is read from the level map on every draw and tap, so a change to the unlocked
 * chapter shows at once. The build methods fill the fields that the renderers read, and onLeave
 * clears them again.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Chapter map (PAGE_STORY, kept in NinjaGameView.hudLayer): the four chapter cards changjing1-4,
 * the current one framed (changjing*kuang) with its chapter figure (guankaxiaoren*.abin), locked
 * ones faded under a lock. A reachable card opens its stage map; back returns to the character
 * choice, the shop button opens the shop with {PAGE_SHOP, PAGE_STORY}. Opened with true after a
 * chapter is cleared, it plays the unlock animation (jiesuo.abin) on the newly opened chapter.
 */
public final class StoryPage extends ScheduledPage {

    /**
     * Card centres in screen pixels, one pair per chapter in card order: chapters 0 and 1 on the
     * upper row, 2 and 3 on the lower. It needs at least as many entries as chapterImageIds, since
     * buildUi indexes it by card.
     */
    static final int[][] CARD_CENTERS = {{200, 170}, {600, 170}, {200, 360}, {600, 360}};

    /**
     * Set once by the constructor; only buildForeground reads it, to decide whether the unlock
     * sound and animation are set up.
     */
    final boolean newChapter;
    GameEvent backEvent = null;
    GameEvent shopEvent = null;
    Panel title = null;
    Button[] cards = null;
    Button backButton = null;
    Button shopButton = null;
    Animation figure = null;
    Animation unlockEffect = null;

    public StoryPage(boolean newChapter) {
        this.newChapter = newChapter;
        // Chapter map music (xuanchangjing.ogg).
        SoundManager.getInstance().playMusic(2, true);
    }

    /**
     * Chapters are numbered from 0, so with unlocked chapter 2 the chapters 0, 1 and 2 are open
     * and chapter 3 is locked.
     */
    static boolean isChapterOpen(int chapter) {
        return chapter <= NinjaGameView.getInstance().levelMap.getUnlockedChapter();
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        switch (eventId) {
            // A card click; args[0] is the chapter index that buildForeground boxed into this
            // card's event.
            case 10016: {
                int chapter = ((Integer) args[0]).intValue();
                if (!isChapterOpen(chapter)) {
                    // diancuo.ogg: a locked chapter does not open
                    SoundManager.getInstance().play(22);
                    break;
                }
                CharacterData map = NinjaGameView.getInstance().levelMap;
                // Re-tapping the current chapter keeps the stage index already chosen. Otherwise,
                // with unlocked chapter 2 at level 3, picking chapter 2 selects cell (2, 3) while
                // picking chapter 1 selects cell (1, 0).
                if (chapter != map.getChapter()) {
                    // A newly picked chapter opens on its furthest unlocked stage.
                    int stage = chapter == map.getUnlockedChapter() ? map.getUnlockedLevel() : 0;
                    map.setLevelIndex(NinjaGameView.getInstance().getCellIndex(chapter, stage));
                }
                this.onPause();
                open(PageType.PAGE_LEVEL, null);
                break;
            }
            case 10017:
                PageParts.leaveTo(this, PageType.PAGE_CHOOSEROLE);
                break;
            case 10018:
                PageParts.openShop(this, PageType.PAGE_STORY);
                break;
            default:
                break;
        }
    }

    /**
     * Steps the current chapter's figure and the unlock animation by one frame.
     */
    @Override
    public final void advanceFrame() {
        if (this.figure != null) {
            this.figure.nextFrame();
        }
        // The unlock animation does not loop, so once it reports finished the field is cleared,
        // which also stops ChapterCard drawing it.
        if (this.unlockEffect != null) {
            this.unlockEffect.nextFrame();
            if (this.unlockEffect.finished) {
                this.unlockEffect = null;
            }
        }
    }

    @Override
    public final void buildBackground() {
        // The back and shop events are made here so that they exist before buildForeground hands
        // them to the buttons.
        this.backEvent = GameEvent.create(this, 10017, null);
        this.shopEvent = GameEvent.create(this, 10018, null);
    }

    @Override
    public final void buildForeground() {
        int current = NinjaGameView.getInstance().levelMap.getChapter();
        // The figure belongs to the current chapter, looked up through stageFigureAnimIds, and
        // loops for as long as the page is shown.
        this.figure = new Animation(NinjaData.abinFiles[NinjaData.stageFigureAnimIds[current]]);
        this.figure.looping = true;
        if (this.newChapter) {
            SoundManager.getInstance().play(71);
            this.unlockEffect = new Animation(NinjaData.abinFiles[46]);
            this.unlockEffect.looping = false;
        }
        this.title = PageParts.imagePanel(237);
        this.cards = new Button[NinjaData.chapterImageIds.length];
        for (int i = 0; i < this.cards.length; i++) {
            this.cards[i] = new Button();
            this.cards[i].renderer = new ChapterCard(this, this.cards[i], i);
            // Each card's click event carries its own index, which handleEvent unboxes as the
            // chapter.
            this.cards[i].setOnClick(GameEvent.create(this, 10016, new Object[]{Integer.valueOf(i)}));
        }
        this.backButton = PageParts.imageButton(170, this.backEvent);
        this.shopButton = PageParts.imageButton(475, this.shopEvent);
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        PageParts.addCentredTitle(this, this.title, 237, 5);
        for (int i = 0; i < this.cards.length; i++) {
            Image frame = NinjaGameView.getSprite(NinjaData.chapterFrameIds[i]);
            // Each card takes its frame's size and is centred on its CARD_CENTERS point; a 300 by
            // 150 frame at (200, 170) is placed at (50, 95).
            this.addComponent(this.cards[i], CARD_CENTERS[i][0] - frame.getWidth() / 2, CARD_CENTERS[i][1] - frame.getHeight() / 2, frame.getWidth(), frame.getHeight());
        }
        PageParts.addBottomLeft(this, this.backButton, 170);
        PageParts.addBottomRight(this, this.shopButton, 475, width);
        this.showDiscountButton();
    }

    @Override
    public final void onLeave() {
        // advanceFrame and ChapterCard both check the animation fields for null, so clearing them
        // here is tolerated by those readers.
        this.title = null;
        this.cards = null;
        this.backButton = null;
        this.shopButton = null;
        this.figure = null;
        this.unlockEffect = null;
    }

    /**
     * One chapter card: the chapter picture, faded under a lock while the chapter is closed; the
     * current chapter gets its frame and figure, the newest one the unlock animation.
     */
    static final class ChapterCard extends Renderer {
        final StoryPage page;
        final int chapter;
        final Image picture;
        final Image frame;

        ChapterCard(StoryPage page, Component component, int chapter) {
            super(component);
            this.page = page;
            this.chapter = chapter;
            this.picture = NinjaGameView.getSprite(NinjaData.chapterImageIds[chapter]);
            this.frame = NinjaGameView.getSprite(NinjaData.chapterFrameIds[chapter]);
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            int centerX = component.x + component.offsetX + component.bounds.origin.x + component.bounds.size.width / 2;
            int centerY = component.y + component.offsetY + component.bounds.origin.y + component.bounds.size.height / 2;
            // Read on each draw rather than kept, so the card follows the level map's current
            // unlocked chapter.
            boolean open = isChapterOpen(this.chapter);
            int alpha = graphics.getAlpha();
            if (!open) {
                graphics.setAlpha(128);
            }
            graphics.drawImage(this.picture, centerX, centerY, 3);
            // Alpha is restored right after the picture, so only the picture is faded and the lock
            // or frame drawn next uses the caller's alpha.
            graphics.setAlpha(alpha);
            if (!open) {
                graphics.drawImage(NinjaGameView.getSprite(541), centerX, centerY, 3);
            } else if (this.chapter == NinjaGameView.getInstance().levelMap.getChapter()) {
                graphics.drawImage(this.frame, centerX, centerY, 3);
                if (this.page.figure != null) {
                    // The figure stands on the card's bottom edge: centreY plus half the card
                    // height.
                    this.page.figure.draw(graphics, centerX, centerY + component.bounds.size.height / 2);
                }
            }
            if (this.page.unlockEffect != null && this.chapter == NinjaGameView.getInstance().levelMap.getUnlockedChapter()) {
                this.page.unlockEffect.draw(graphics, centerX, centerY);
            }
            // The last card drawn steps the page's animations once per frame.
            if (this.chapter == NinjaData.chapterImageIds.length - 1) {
                this.page.advanceFrame();
            }
        }
    }
}
