/*
 * Paints the score progress bar: a frame, a fill clipped to the shown score, one marker per score
 * threshold, and a "score/first threshold" readout. Each paint eases the shown score towards the
 * scene's score and recomputes the fill and digits only when it moved. drawLevels then swaps empty
 * markers for filled ones and plays a one-shot animation the first time each threshold is reached.
 * The third threshold marks a full bar, so the level map must supply at least three thresholds.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Tools;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class NumberedBar
  extends Renderer
{
  final HudPanel owner;
  Image barFrame = null;
  Image barFill = null;
  Image markerImage = null;
  Image emptyMarker = null;
  Animation[] levelSprites = null;
  Image numberImage = null;
  /**
   * The slash is the eleventh glyph of the strip, so each cell is one eleventh of the image width.
   */
  String digitChars = "0123456789/";
  int[] digitIndices = new int[0];
  int currentValue = 0;
  int previousValue = 0;
  int targetValue = 0;
  int[] thresholds = null;
  int fillWidth = 0;
  boolean[] levelReached = null;
  int[] levelOffsets = null;
  int digitWidth;
  int digitHeight;
  
  public NumberedBar(HudPanel hudPanel, Component component)
  {
    super(component);
    owner = hudPanel;
    barFrame = NinjaGameView.getSprite(607);
    barFill = NinjaGameView.getSprite(608);
    markerImage = NinjaGameView.getSprite(564);
    emptyMarker = NinjaGameView.getSprite(565);
    thresholds = NinjaGameView.getInstance().levelMap.getScoreThresholds();
    levelSprites = new Animation[thresholds.length];
    for (int i = 0; i < levelSprites.length; i++)
    {
      levelSprites[i] = new Animation(NinjaData.abinFiles[99]);
      levelSprites[i].keepLastFrame = true;
      levelSprites[i].looping = false;
      levelSprites[i].setFrame(0);
    }
    levelReached = new boolean[thresholds.length];
    for (int i = 0; i < levelReached.length; i++) {
      levelReached[i] = false;
    }
    levelOffsets = new int[thresholds.length];
    // marker positions are relative to the third threshold, which fills the bar
    for (int i = 0; i < levelOffsets.length; i++) {
      // For example, with fill width 200 and thresholds {100, 200, 300}, the offsets are 66, 133
      // and 200.
      levelOffsets[i] = (barFill.getWidth() * thresholds[i] / thresholds[2]);
    }
    numberImage = NinjaGameView.getSprite(609);
    digitWidth = (numberImage.getWidth() / digitChars.length());
    digitHeight = numberImage.getHeight();
    // The readout is built once here so it shows 0/first threshold before the score first changes.
    digitIndices = Tools.toIndices(String.valueOf(currentValue) + "/" + thresholds[0], digitChars);
  }
  
  private void setValue(int value)
  {
    previousValue = currentValue;
    currentValue = value;
  }
  
  private void drawLevels(Graphics graphics, int x, int y)
  {
    for (int i = 0; i < levelReached.length; i++)
    {
      if (currentValue >= thresholds[i])
      {
        graphics.drawImage(markerImage, x + levelOffsets[i], y, 3);
        // On first reach the animation restarts at frame 0 and is drawn without advancing. Later
        // paints draw and advance it until it finishes, after which only the marker remains.
        if (!levelReached[i])
        {
          levelSprites[i].setFrame(0);
          levelReached[i] = true;
          levelSprites[i].draw(graphics, x + levelOffsets[i], y);
        }
        else if (!levelSprites[i].finished)
        {
          levelSprites[i].draw(graphics, x + levelOffsets[i], y);
          levelSprites[i].nextFrame();
        }
      }
      else
      {
        // Falling back below a threshold clears the flag, so the animation replays if the
        // threshold is reached again.
        levelReached[i] = false;
        graphics.drawImage(emptyMarker, x + levelOffsets[i], y, 3);
      }
    }
  }
  
  @Override
  public final void draw(Graphics graphics, Component component)
  {
    targetValue = NinjaGameView.getInstance().currentScene.getScore();
    if (currentValue != targetValue)
    {
      // rise towards the target in steps of a tenth of the gap, drop at once
      if (currentValue < targetValue) {
        // For example, going from 0 towards 250 the shown score is 25, then 47, then 67, and the
        // step shrinks to 1 near the target.
        setValue(currentValue + Math.max(1, (targetValue - currentValue) / 10));
      } else if (currentValue > targetValue) {
        setValue(targetValue);
      }
      digitIndices = Tools.toIndices(String.valueOf(currentValue) + "/" + thresholds[0], digitChars);
      fillWidth = (currentValue * barFill.getWidth() / thresholds[2]);
      // Scores past the third threshold would overrun the fill image, so the width is capped at
      // the image width.
      fillWidth = Tools.clamp(fillWidth, 0, barFill.getWidth());
    }
    int x = component.x + component.offsetX + component.bounds.origin.x;
    int y = component.y + component.offsetY + component.bounds.origin.y;
    graphics.drawImage(barFrame, x, y + 4, 20);
    graphics.drawRegion(barFill, 0, fillWidth, barFill.getHeight(), 0, x + 3, y + 4 + 2, 20);
    drawLevels(graphics, x + 3, y - 2 + barFrame.getHeight() / 2);
    graphics.drawDigits(digitIndices, numberImage, x + component.bounds.size.width, y + component.bounds.size.height, 40, digitWidth, digitHeight);
  }
}
