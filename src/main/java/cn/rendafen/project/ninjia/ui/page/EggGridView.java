/*
 * Draws the egg grid of the mode-select scene. Every cell gets a background image and its icon,
 * and then the selected cell gets a highlight. The renderer remembers the grid's selected index
 * between frames. On the first frame after the selection changes it draws an enlarged static
 * highlight; on later frames it draws a looping animation that moves on one frame per draw call.
 * Because draw also updates this state, calling it more than once per frame changes the timing of
 * both the highlight and the animation.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class EggGridView
extends Renderer {
    final ModeSelectScene owner;
    GridList grid = null;
    Image highlight = null;
    Image cell = null;
    Image[] eggIcons = null;
    Animation selectEffect = null;
    int lastSelected = -1;
    /**
     * This is 1 only during the single draw call in which the grid's selection differs from
     * lastSelected, and 0 on every other call.
     */
    private int selectionChanged = 0;

    public EggGridView(ModeSelectScene modeSelectScene, Component widget) {
        super(widget);
        this.owner = modeSelectScene;
        this.grid = (GridList)widget;
        this.cell = NinjaGameView.getSprite(130);
        this.highlight = NinjaGameView.getSprite(131);
        // There is one icon per entry in NinjaData.codesJ. draw indexes this array by cell index,
        // so the grid's columns times rows must not be larger than its length.
        this.eggIcons = new Image[NinjaData.codesJ.length];
        for (int i = 0; i < this.eggIcons.length; ++i) {
            this.eggIcons[i] = NinjaGameView.getSprite(NinjaData.codesJ[i]);
        }
        this.selectEffect = new Animation(NinjaData.abinFiles[15]);
        this.selectEffect.looping = true;
    }

    @Override
    public final void draw(Graphics graphics, Component widget) {
        int index;
        int row;
        if (this.lastSelected != this.grid.getSelectedIndex()) {
            this.selectionChanged = 1;
            this.lastSelected = this.grid.getSelectedIndex();
        } else {
            this.selectionChanged = 0;
        }
        // This is the top-left corner of the cell area: widget position, offset, bounds origin and
        // padding. Cell centres are measured from it; with cellWidth 60, column 2 is centred at
        // originX+150.
        int originX = this.grid.x + this.grid.offsetX + this.grid.bounds.origin.x + this.grid.paddingLeft;
        int originY = this.grid.y + this.grid.offsetY + this.grid.bounds.origin.y + this.grid.paddingTop;
        // The first pass paints every cell so that the selection pass draws on top of all of them.
        for (index = 0; index < this.grid.columns * this.grid.rows; ++index) {
            row = index / this.grid.columns;
            int column = index % this.grid.columns;
            graphics.drawImage(this.cell, originX + this.grid.cellWidth * column + this.grid.cellWidth / 2, originY + this.grid.cellHeight * row + this.grid.cellHeight / 2, 3);
            graphics.drawImage(this.eggIcons[index], originX + column * this.grid.cellWidth + this.grid.cellWidth / 2, originY + row * this.grid.cellHeight + this.grid.cellHeight / 2, 3);
        }
        // The second pass acts only on the selected cell. A selected index of -1, or one outside
        // columns times rows, highlights nothing.
        for (index = 0; index < this.grid.columns * this.grid.rows; ++index) {
            row = index / this.grid.columns;
            int column = index % this.grid.columns;
            if (index != this.grid.getSelectedIndex()) continue;
            // a freshly selected cell gets an enlarged highlight for one frame, then the looping effect
            if (this.selectionChanged == 1) {
                // The highlight is placed 2 pixels above the cell centre and scaled by 1.2 on both
                // axes about that same raised point.
                Graphics.drawRegion(graphics.getCanvas(), this.highlight, 0, 0, this.highlight.getWidth(), this.highlight.getHeight(), 0, originX + this.grid.cellWidth * column + this.grid.cellWidth / 2, originY + this.grid.cellHeight * row + this.grid.cellHeight / 2 - 2, 3, null, originX + column * this.grid.cellWidth + this.grid.cellWidth / 2, originY + row * this.grid.cellHeight + this.grid.cellHeight / 2 - 2, 1.2f, 1.2f);
                continue;
            }
            this.selectEffect.draw(graphics, originX + this.grid.cellWidth * column + this.grid.cellWidth / 2, originY + this.grid.cellHeight * row + this.grid.cellHeight / 2 - 2);
            // The animation moves on only after it has been drawn, so it advances only on frames
            // where a selection is held past its first frame.
            this.selectEffect.nextFrame();
        }
    }
}
