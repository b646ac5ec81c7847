/*
 * Renders the stage map page's scrolling grid of stage cells. The constructor loads the cell, star
 * and cursor sprites, three digit-strip texts and an unlock animation, and caches one top score
 * record per stage of the current chapter. draw paints only the rows in view. Each cell gets its
 * background, stars, two-digit number and score, plus the cached record when the stage is
 * reachable and the unlock animation when its cell index is in the unlocked set. When that
 * animation finishes, the index leaves the set, the game is saved and the owner page refreshes.
 * With no stages, a centred text is drawn instead.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.score.ScoreRecord;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.Renderer;

import java.util.Vector;

final class StageGridView extends Renderer {

    final StageMapPage owner;

    public StageGridView(StageMapPage stageMapPage, Component component, Vector vector) {
        super(component);
        this.owner = stageMapPage;
        this.grid = null;
        this.stages = null;
        this.normalCell = null;
        this.selectedCell = null;
        this.starImage = null;
        this.countText = null;
        this.indexText = null;
        this.labelText = null;
        this.cursorImage = null;
        this.angle = 0;
        this.button = null;
        this.pressed = false;
        this.stageInfos = null;
        // The component is cast to GridList, so this renderer works only on a grid list; draw
        // reads its scroll offset, row and column sizes, margins and selection.
        this.grid = (GridList) component;
        this.stages = vector;
        this.normalCell = NinjaGameView.getSprite(587);
        this.selectedCell = NinjaGameView.getSprite(588);
        this.starImage = NinjaGameView.getSprite(590);
        this.cursorImage = NinjaGameView.getSprite(589);
        this.indexText = new NumberText(NinjaGameView.getSprite(499), "0123456789", "0");
        this.countText = new NumberText(NinjaGameView.getSprite(315), "0123456789", "0");
        // One record per stage in the vector. getCellIndex maps (chapter, i) to a cell index, and
        // the first element returned by topByIndex for it is kept.
        this.stageInfos = new ScoreRecord[vector.size()];
        for (int i = 0; i < this.stageInfos.length; i++) {
            int cellIndex = NinjaGameView.getInstance().getCellIndex(NinjaGameView.getInstance().levelMap.getChapter(), i);
            this.stageInfos[i] = ScoreRecord.topByIndex(cellIndex, 1)[0];
        }
        this.labelText = new NumberText(NinjaGameView.getSprite(315), "0123456789", "0");
        // The unlock animation does not loop and starts at frame 0; draw steps it only while
        // pressed is true, and its finished flag completes the unlock.
        this.button = new Animation(NinjaData.abinFiles[46]);
        this.button.looping = false;
        this.button.visible = true;
        this.button.playing = true;
        this.button.setFrame(0);
        this.button.mirrored = false;
    }

    GridList grid;
    protected Vector stages;
    Image normalCell;
    Image selectedCell;
    Image starImage;
    NumberText countText;
    NumberText indexText;
    NumberText labelText;
    Image cursorImage;
    int angle;
    Animation button;
    boolean pressed;

    ScoreRecord[] stageInfos;

    @Override
    public final void draw(Graphics graphics, Component component) {
        int left = component.x + component.offsetX + component.bounds.origin.x;
        int top = component.y + component.offsetY + component.bounds.origin.y;
        int width = component.bounds.size.width;
        int height = component.bounds.size.height;
        // The clip covers the list height plus 8 pixels above and below across the full screen
        // width, so partly scrolled cells are cut near the list edge; the full-screen clip is
        // restored at the end.
        graphics.setClip(0.0f, top - 8, NinjaGameView.getInstance().screenSize.width, height + 16);
        if (this.stages.size() > 0) {
            // max is the first visible row and min the last. Scrolling down makes scrollOffset
            // negative. For example, scrollOffset=-250, rowHeight=100, visibleRows=4 and
            // rowCount=20 draw rows 2 through min(2+4+1, 19)=7.
            int max = Math.max(0, (-this.grid.scrollOffset) / this.grid.rowHeight);
            int min = Math.min(((-this.grid.scrollOffset) / this.grid.rowHeight) + this.grid.visibleRows + 1, this.grid.rowCount - 1);
            int scrollY = this.grid.scrollOffset;
            // firstRowY is the first drawn row's offset from the list top, 200-250=-50 in the
            // example above. In cellX it adds a fractional shift of -50*rowShift/100, so the
            // per-row slant slides smoothly while scrolling.
            int firstRowY = (this.grid.rowHeight * max) + scrollY;
            for (int row = max; row <= min; row++) {
                for (int column = 0; column < this.grid.columns; column++) {
                    // Cells are numbered row by row, so with 3 columns, row 2 column 1 is index 7.
                    int index = (this.grid.columns * row) + column;
                    boolean selected = index == this.grid.selectedIndex;
                    int cellX = left + (this.grid.columnWidth * column) + ((this.grid.rowShift * (row - max)) + ((firstRowY * this.grid.rowShift) / this.grid.rowHeight));
                    int cellY = top + this.grid.scrollOffset + (this.grid.rowHeight * row);
                    int innerWidth = this.grid.columnWidth - this.grid.marginX;
                    int innerHeight = this.grid.rowHeight - this.grid.marginY;
                    int chapter = NinjaGameView.getInstance().levelMap.getChapter();
                    int stars = NinjaGameView.getInstance().levelMap.getRecord(chapter, index);
                    // Both cell images are drawn at the midpoint of the inner area, which is the
                    // cell size minus the margins.
                    if (selected) {
                        graphics.drawImage(this.selectedCell, (innerWidth / 2) + cellX, (innerHeight / 2) + cellY, 3);
                    } else {
                        graphics.drawImage(this.normalCell, (innerWidth / 2) + cellX, (innerHeight / 2) + cellY, 3);
                    }
                    // getRecord gives the stage's star count; stars are spaced 35 pixels apart,
                    // starting 80 pixels into the cell.
                    for (int star = 0; star < stars; star++) {
                        graphics.drawImage(this.starImage, cellX + 80 + (star * 35), cellY + 10, 20);
                    }
                    // Stage numbers are one-based and padded to two digits: index 4 shows 05 and
                    // index 11 shows 12.
                    this.indexText.setText((index + 1 >= 10 ? String.valueOf(index + 1) : "0" + (index + 1)));
                    this.indexText.draw(graphics, cellX + 45, cellY + 45, 3);
                    if (selected) {
                        // The cursor is rotated about its own centre by angle, which grows by 30
                        // on each draw.
                        Graphics.drawRotated(graphics.getCanvas(), this.cursorImage, this.cursorImage.getWidth() / 2, this.cursorImage.getHeight() / 2, this.angle, cellX, cellY - 5, graphics.getPaint());
                    }
                    int cellIndex = NinjaGameView.getInstance().getCellIndex(chapter, index);
                    this.countText.setText(String.valueOf(NinjaGameView.gameData.scores[cellIndex]));
                    this.countText.draw(graphics, cellX + 90, cellY + 50, 20);
                    // The cached record is shown when the current chapter is below the unlocked
                    // chapter, or when the stage index is at most the unlocked level.
                    if (NinjaGameView.getInstance().levelMap.getChapter() < NinjaGameView.getInstance().levelMap.getUnlockedChapter() || index <= NinjaGameView.getInstance().levelMap.getUnlockedLevel()) {
                        cellIndex = NinjaGameView.getInstance().getCellIndex(NinjaGameView.getInstance().levelMap.getChapter(), index);
                        ScoreRecord scoreRecord = this.stageInfos[index];
                        this.labelText.setText(String.valueOf(scoreRecord.scores[cellIndex]));
                        this.labelText.draw(graphics, cellX + 230, cellY + 50, 20);
                        // The typeface is cleared for the player name and then set back to
                        // Graphics.defaultTypeface so later text keeps the default.
                        graphics.getPaint().setTypeface(null);
                        graphics.setColor(16777215);
                        graphics.setTextSize(18);
                        graphics.drawString(scoreRecord.name, cellX + 250, cellY + 15, 20);
                        graphics.getPaint().setTypeface(Graphics.defaultTypeface);
                    }
                    cellIndex = NinjaGameView.getInstance().getCellIndex(NinjaGameView.getInstance().levelMap.getChapter(), index);
                    // Once pressed is set, each draw advances the animation one frame; on the
                    // finishing frame, the cell index is removed from unlockedIndexes, the game is
                    // saved and the owner refreshes.
                    if (NinjaGameView.getInstance().unlockedIndexes.contains(cellIndex)) {
                        this.button.draw(graphics, (innerWidth / 2) + cellX, (innerHeight / 2) + cellY);
                        if (this.pressed) {
                            this.button.nextFrame();
                            if (this.button.finished) {
                                NinjaGameView.getInstance().unlockedIndexes.removeElement(cellIndex);
                                NinjaGameView.getInstance().saveGame();
                                this.owner.refresh();
                            }
                        }
                    }
                }
            }
        } else {
            width = component.bounds.size.width;
            height = component.bounds.size.height;
            graphics.setColor(0);
            graphics.setTextSize(36);
            // With no stages, a text string is drawn at the centre of the component instead of
            // cells.
            graphics.drawString(NinjaGameView.getString(200), (width / 2) + left, (height / 2) + top, 3);
        }
        graphics.setClip(0.0f, 0.0f, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
        // The modulo keeps angle cycling through 0, 30, ..., 330.
        this.angle += 30;
        this.angle %= 360;
    }
}
