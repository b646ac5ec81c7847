/*
 * Paints the stage header: the stage's title sprite, a row of five star slots under it with the
 * task's star count overlaid, and the task text to the right of the title. Title, text and star
 * count are read once in the constructor, so later changes to the scene's task do not show here.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class InfoPanel
  extends Renderer
{
  final HudPanel owner;
  Image titleImage = null;
  String[] lines = null;
  String text = "";
  Image starImageOn = null;
  Image starImageOff = null;
  int starCount = 0;
  
  public InfoPanel(HudPanel hudPanel, Component component)
  {
    super(component);
    owner = hudPanel;
    titleImage = NinjaGameView.getSprite(NinjaData.stageTitleSprites[NinjaGameView.getInstance().levelMap.getStageIndex()]);
    text = HudPanel.formatText(NinjaGameView.getInstance().currentScene.task);
    starImageOn = NinjaGameView.getSprite(440);
    starImageOff = NinjaGameView.getSprite(441);
    starCount = NinjaGameView.getInstance().currentScene.task.stars;
  }
  
  @Override
  public final void draw(Graphics graphics, Component component)
  {
    int x = component.x + component.offsetX + component.bounds.origin.x;
    int y = component.y + component.offsetY + component.bounds.origin.y;
    graphics.drawImage(titleImage, x, y, 20);
    // Five copies of one sprite are drawn 15 px apart, centred under the title. The other sprite
    // is then drawn over the first starCount of those positions.
    for (int i = 0; i < 5; i++) {
      graphics.drawImage(starImageOn, titleImage.getWidth() / 2 + x - 37 + i * 15, y + 10 + titleImage.getHeight(), 36);
    }
    for (int i = 0; i < starCount; i++) {
      graphics.drawImage(starImageOff, titleImage.getWidth() / 2 + x - 37 + i * 15, y + 10 + titleImage.getHeight(), 36);
    }
    // Wrapping needs a Graphics, so it happens on the first paint and the result is reused
    // afterwards.
    if (lines == null) {
      lines = graphics.wrapText(text, 1000);
    }
    graphics.setTextSize(16);
    int lineOffset;
    int lineGap;
    // Two or three lines get a top offset and extra spacing. For example, two lines with a font
    // height of 18 land at y+8 and y+8+24 = y+32.
    if (lines.length == 2)
    {
      lineOffset = 8;
      lineGap = 6;
    }
    else if (lines.length == 3)
    {
      lineGap = 4;
      lineOffset = 2;
    }
    else
    {
      lineOffset = 0;
      lineGap = 0;
    }
    // 16777215 is 0xFFFFFF, white.
    graphics.setColor(16777215);
    for (int i = 0; i < lines.length; i++) {
      graphics.drawString(lines[i], x + 70, y + lineOffset + (graphics.getFontHeight() + lineGap) * i, 20);
    }
  }
}
