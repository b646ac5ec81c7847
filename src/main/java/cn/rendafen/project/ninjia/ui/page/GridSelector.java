/*
 * Renders the item grid by drawing a cell background and an icon in each grid slot that has a
 * codesM entry, row by row across the grid's columns, then a cursor on the selected cell. On the
 * one draw where the grid's selected index differs from the cached one, a static highlight sprite
 * is drawn through Graphics.drawRegion. On every other draw, a looping cursor animation is drawn
 * there and advanced one frame. ModeSelectScene swaps this renderer onto its GridList when it
 * handles event 10018.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.GridList;

public final class GridSelector extends cn.zx.android.client.engine.ui.Renderer {
	ModeSelectScene owner = null;
	GridList grid = null;
    Image highlight = null;
    Image cellBackground = null;
    Image[] icons = null;
    Animation cursorAnimation = null;
    
    int lastIndex = -1;
    private int justChanged = 0;
    
    public GridSelector(ModeSelectScene owner, cn.zx.android.client.engine.ui.Component node) {
        super(node);
        this.owner = owner;
        // The node must be a GridList, or the cast throws a ClassCastException.
        grid = (GridList)node;
        cellBackground = NinjaGameView.getSprite(130);
        highlight = NinjaGameView.getSprite(131);
        icons = new Image[NinjaData.codesM.length];
        for (int i = 0; i < icons.length; i++) {
        	icons[i] = NinjaGameView.getSprite(NinjaData.codesM[i]);
        }
        cursorAnimation = new Animation(NinjaData.abinFiles[15]);
        cursorAnimation.looping = true;
    }
    
    @Override
    public void draw(final Graphics g, cn.zx.android.client.engine.ui.Component node) {
        // justChanged is 1 only on the draw where the selection moves and drops back to 0 on the
        // next draw.
        if (lastIndex != grid.getSelectedIndex()) { // 当前项改变了
        	justChanged = 1;
        	lastIndex = grid.getSelectedIndex();
        } else {
        	justChanged = 0;
        }
    	
        int start_x = grid.x + grid.offsetX + grid.bounds.origin.x + grid.paddingLeft;
        int start_y = grid.y + grid.offsetY + grid.bounds.origin.y + grid.paddingTop;
        
        // 画图标
        for (int i = 0; i < grid.columns * grid.rows; i++) {
            // Cells fill left to right: with 5 columns, index 7 lands at row 1 (7 / 5) and column
            // 2 (7 % 5), and its horizontal centre is col * cellWidth + start_x + cellWidth / 2.
            int row = i / grid.columns;
            int col = i % grid.columns;
            // Slots beyond the icon table stay blank, so columns * rows may exceed codesM.length.
            if (i < NinjaData.codesM.length) {
	            g.drawImage(cellBackground, col * grid.cellWidth + start_x + grid.cellWidth / 2 + 0, 
	                row * grid.cellHeight + start_y + grid.cellHeight / 2 + 0, 3);
	            g.drawImage(icons[i], col * grid.cellWidth + start_x + grid.cellWidth / 2, 
	                row * grid.cellHeight + start_y + grid.cellHeight / 2, 3);
            }
        }
        // 画光圈
        for (int i = 0; i < grid.columns * grid.rows; i++) {
            int row = i / grid.columns;
            int col = i % grid.columns;
            // Only the selected cell gets a cursor, placed at the cell centre with y shifted by
            // -2.
            if (i < NinjaData.codesM.length && i == grid.getSelectedIndex()) {
            	if (justChanged == 1) {
            		 Graphics.drawRegion(g.getCanvas(), highlight, 0, 0, 
                             highlight.getWidth(), highlight.getHeight(), 
                             0, 
                             col * grid.cellWidth + start_x + grid.cellWidth / 2 + 0, 
                             row * grid.cellHeight + start_y + grid.cellHeight / 2 - 2, 
                             3, 
                             null, 
                             col * grid.cellWidth + start_x + grid.cellWidth / 2, 
                             row * grid.cellHeight + start_y + grid.cellHeight / 2 - 2, 1.2f, 1.2f);
            	} else {
            		cursorAnimation.draw(g, 
                    	col * grid.cellWidth + start_x + grid.cellWidth / 2, 
                        row * grid.cellHeight + start_y + grid.cellHeight / 2 - 2);
                    cursorAnimation.nextFrame();
            	}
            	
            }
        }
    }
}
