/*
 * Draws its image centred on the component and scaled about that centre. The scale factor is kept
 * on the owning HudPanel, where pulseRequested can also be set. When the scene's bonus counter is
 * zero, preset paint 1 replaces the default paint.
 */
package cn.rendafen.project.ninjia.ui.page;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.ImageRenderer;

public final class ScaleSprite
  extends ImageRenderer
{
  final HudPanel owner;
  
  public ScaleSprite(HudPanel hudPanel, Component component, Image sprite)
  {
    super(component, sprite);
    owner = hudPanel;
  }
  
  @Override
  public final void draw(Graphics graphics, Component component)
  {
    int x = component.x + component.bounds.origin.x + component.offsetX;
    int y = component.y + component.bounds.origin.y + component.offsetY;
    component.setPivot(x + component.bounds.size.width / 2, y + component.bounds.size.height / 2);
    Paint paint = graphics.getPaint();
    if (NinjaGameView.getInstance().currentScene.getBonusCounter() == 0) {
      paint = Graphics.getPresetPaint(1);
    }
    // a pulse request jumps to double size, then the scale shrinks back to 1
    if (owner.pulseRequested)
    {
      owner.iconScale = 2.0F;
      HudPanel.clearPulse(owner);
      component.setScale(owner.iconScale, owner.iconScale);
    }
    else if (owner.iconScale != 1.0F)
    {
      if (owner.iconScale > 1.0F)
      {
        owner.iconScale -= 0.1F;
        component.setScale(owner.iconScale, owner.iconScale);
      }
      if (owner.iconScale < 1.0F)
      {
        owner.iconScale = 1.0F;
        component.setScale(1.0F, 1.0F);
      }
    }
    // The pivot set above serves as both the draw position and the scale origin.
    Graphics.drawRegion(graphics.getCanvas(), image, 0, 0, image.getWidth(), image.getHeight(), 0, component.getPivotX(), component.getPivotY(), 3, paint, component.getPivotX(), component.getPivotY(), component.getScaleX(), component.getScaleY());
  }
}
