/*
 * Paints a badge for the double-card count: a looping animation centred on the component, the
 * count as text at its lower-right corner, and the IconPainter icon on top. The count is read in
 * the constructor and checked on every paint, so the text object is rebuilt only when the count
 * changes.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.rendafen.project.ninjia.ui.base.IconPainter;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.ui.Component;

public final class NumberBadge
  extends IconPainter
{
  final HudPanel owner;
  Animation animation = null;
  NumberText label = null;
  int lastValue = -1;
  
  public NumberBadge(HudPanel hudPanel, Component component)
  {
    super(component, NinjaGameView.getSprite(373));
    owner = hudPanel;
    animation = new Animation(NinjaData.abinFiles[81]);
    animation.setFrame(0);
    animation.looping = true;
    lastValue = NinjaGameView.getInstance().getDoubleCardCount();
    label = new NumberText(String.valueOf(lastValue));
  }
  
  @Override
  public final void draw(Graphics graphics, Component component)
  {
    int x = component.x + component.offsetX + component.bounds.origin.x;
    int y = component.y + component.offsetY + component.bounds.origin.y;
    animation.draw(graphics, x + component.bounds.size.width / 2, y + component.bounds.size.height / 2);
    // The frame advances after drawing, so the first paint shows frame 0 as set in the
    // constructor.
    animation.nextFrame();
    // refresh the label only when the count changed
    if (lastValue != NinjaGameView.getInstance().getDoubleCardCount())
    {
      lastValue = NinjaGameView.getInstance().getDoubleCardCount();
      label.setText(String.valueOf(lastValue));
    }
    label.draw(graphics, x + component.bounds.size.width, y + component.bounds.size.height, 40);
    // When NinjaData.suppressDraw is set, the icon layer is skipped while the animation and count
    // still draw.
    if (!NinjaData.suppressDraw) {
      super.draw(graphics, component);
    }
  }
}
