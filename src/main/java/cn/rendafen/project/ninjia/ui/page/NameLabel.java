/*
 * Renderer that draws the page's current name centred in a fixed 230 by 40 box; NamePage and
 * NameConfirmListener write its name field directly.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class NameLabel extends Renderer {
   final NamePage owner;
   String name = null;

   public NameLabel(NamePage owner, Component component) {
      super(component);
      this.owner = owner;
      component.bounds = Bounds.ofSize(230, 40);
   }

   @Override
   public final void draw(Graphics graphics, Component component) {
      int x = component.x + component.offsetX + component.bounds.origin.x;
      int y = component.y + component.offsetY + component.bounds.origin.y;
      // The name is drawn in the paint's default typeface at size 36 in white (16777215 is
      // 0xFFFFFF). Graphics.defaultTypeface is put back afterwards so later text through the same
      // paint keeps it.
      graphics.getPaint().setTypeface(null);
      graphics.setColor(16777215);
      graphics.setTextSize(36);
      graphics.drawString(this.name, x + component.bounds.size.width / 2, y + component.bounds.size.height / 2, 3);
      graphics.getPaint().setTypeface(Graphics.defaultTypeface);
   }
}
