/*
 * Renderer for the gender grid on the name page. It draws one icon centred in each cell, with a
 * spinning highlight behind whichever cell the grid reports as selected.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.Renderer;

public final class IconGridNode extends Renderer {
   final NamePage owner;
   GridList gridNode = null;
   Image[] frames = null;
   /**
    * Rotation value for the highlight; it grows by 15 on every draw call.
    */
   int frameTick = 0;
   Image highlight = null;

   public IconGridNode(NamePage owner, Component component) {
      super(component);
      this.owner = owner;
      this.gridNode = (GridList)component;
      // One image slot per cell; only the first two are filled here.
      this.frames = new Image[this.gridNode.columns * this.gridNode.rows];
      this.frames[0] = NinjaGameView.getSprite(672);
      this.frames[1] = NinjaGameView.getSprite(673);
      this.highlight = NinjaGameView.getSprite(92);
   }

   @Override
   public final void draw(Graphics graphics, Component component) {
      // Absolute top-left of the grid, built from its position, offset and bounds origin.
      int ox = component.x + component.offsetX + component.bounds.origin.x;
      int oy = component.y + component.offsetY + component.bounds.origin.y;
      ++this.frameTick;
      this.frameTick += 14;

      for(int index = 0; index < this.gridNode.columns * this.gridNode.rows; ++index) {
         // Cells run left to right, then top to bottom: with 2 columns, index 3 is row 1, column
         // 1.
         int row = index / this.gridNode.columns;
         int col = index % this.gridNode.columns;
         if(this.gridNode.getSelectedIndex() == index) {
            // The highlight spins around its centre behind the selected icon.
            Graphics.drawRotated(graphics.getCanvas(), this.highlight, this.highlight.getWidth() / 2, this.highlight.getHeight() / 2, this.frameTick, this.gridNode.cellWidth * col + ox + this.gridNode.cellWidth / 2 - this.highlight.getWidth() / 2, this.gridNode.cellHeight * row + oy + this.gridNode.cellHeight / 2 - this.highlight.getHeight() / 2, graphics.getPaint());
         }

         // Each icon is drawn at its cell centre; with cellWidth 120, column 1 lands at ox + 180.
         graphics.drawImage(this.frames[index], ox + this.gridNode.cellWidth * col + this.gridNode.cellWidth / 2, oy + this.gridNode.cellHeight * row + this.gridNode.cellHeight / 2, 3);
      }

   }
}
