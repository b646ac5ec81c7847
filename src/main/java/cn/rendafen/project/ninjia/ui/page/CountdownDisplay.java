/*
 * Paints the seconds left in the level as digit glyphs cut from one sprite strip and centred on
 * the component. Each paint works out whole seconds from BattleScene.timeLimit and the scene's
 * elapsed time. The glyph indices are rebuilt only when that number changes, and a change to a
 * value from 5 down to 1 starts a double-size pulse.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Tools;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class CountdownDisplay
  extends Renderer
{
  final HudPanel owner;
  Image digitImage = null;
  int[] digitIndices = new int[0];
  int lastSeconds = -1;
  /**
   * Glyph order of the strip; digitWidth assumes ten equal cells across the image width.
   */
  String digitChars = "0123456789";
  float scale = 1.0F;
  int digitWidth;
  int digitHeight;
  
  public CountdownDisplay(HudPanel hudPanel, Component component)
  {
    super(component);
    owner = hudPanel;
    digitImage = NinjaGameView.getSprite(217);
    digitWidth = (digitImage.getWidth() / digitChars.length());
    digitHeight = digitImage.getHeight();
    scale = 1.0F;
  }
  
  @Override
  public final void draw(Graphics graphics, Component component)
  {
    int x = component.x + component.offsetX + component.bounds.origin.x;
    int y = component.y + component.offsetY + component.bounds.origin.y;
    // remaining seconds, rounded up and never negative
    int seconds = Math.max((int)(BattleScene.timeLimit - NinjaGameView.getInstance().currentScene.elapsedTime + 1000L) / 1000, 0);
    // lastSeconds starts at -1 and seconds is never below zero, so the first paint always builds
    // the indices. For example 4,500 ms left gives (4500 + 1000) / 1000 = 5, while -300 ms gives
    // 700 / 1000 = 0.
    if (lastSeconds != seconds)
    {
      digitIndices = Tools.toIndices(String.valueOf(seconds), digitChars);
      lastSeconds = seconds;
      if ((lastSeconds <= 5) && (lastSeconds > 0)) {
        scale = 2.0F;
      } else {
        scale = 1.0F;
      }
    }
    // Moves 0.1 per paint towards 1 and stops there, so a pulse lasts ten paints.
    if (scale > 1.0F) {
      scale = Math.max(scale - 0.1F, 1.0F);
    } else if (scale < 1.0F) {
      scale = Math.min(scale + 0.1F, 1.0F);
    }
    // The row is centred horizontally on the component and scaled about its own middle, so the
    // pulse grows outward from the centre.
    graphics.drawDigits(digitIndices, digitImage, component.bounds.size.width / 2 + x, y, 17, digitWidth, digitHeight, 0, component.bounds.size.width / 2 + x, y + digitHeight / 2, scale, scale);
  }
}
