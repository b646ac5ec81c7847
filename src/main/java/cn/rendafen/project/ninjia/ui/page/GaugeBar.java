/*
 * Paints a vertical gauge from the scene's gauge value. It draws a header image, then animated
 * tiles stacked upward from the component's bottom edge, then a cropped tile for any remainder.
 * The shown count climbs one unit per paint and drops straight to a lower target.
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

public final class GaugeBar
  extends Renderer
{
  final HudPanel owner;
  Image headerImage = null;
  Image tileImage = null;
  Animation tileSprite = null;
  int drawnCount = 0;
  int maxCount = 0;
  int frameCount = 0;
  
  public GaugeBar(HudPanel hudPanel, Component component)
  {
    super(component);
    owner = hudPanel;
    headerImage = NinjaGameView.getSprite(665);
    tileImage = NinjaGameView.getSprite(666);
    maxCount = NinjaGameView.getInstance().levelMap.getGaugeLimit();
    tileSprite = new Animation(NinjaData.abinFiles[111]);
  }
  
  @Override
  public final void draw(Graphics graphics, Component component)
  {
    int target = NinjaGameView.getInstance().currentScene.gauge;
    // count up one step per frame towards the current value
    if (drawnCount < target) {
      drawnCount++;
    } else {
      drawnCount = target;
    }
    // A full gauge is four tiles tall, so the count maps to pixels out of 4 × tile height. For
    // example, with tile height 20, limit 10 and drawn count 6: 6×4×20/10 = 48 px, which gives 2
    // full tiles and 8 px left over.
    int fill = Tools.clamp(drawnCount * 4 * tileImage.getHeight() / maxCount, 0, tileImage.getHeight() * 4);
    int x = component.x + component.offsetX + component.bounds.origin.x;
    int y = component.y + component.offsetY + component.bounds.origin.y;
    graphics.drawImage(headerImage, x, y, 20);
    int fullTiles = fill / tileImage.getHeight();
    int rest = fill - tileImage.getHeight() * fullTiles;
    // Tile i sits (tile height + 5) px above tile i-1, starting 9 px above the component's bottom
    // edge.
    for (int i = 0; i < fullTiles; i++) {
      tileSprite.draw(graphics, x + 17, component.bounds.size.height + y - 9 - (tileImage.getHeight() + 5) * i - tileImage.getHeight() / 2);
    }
    // The animation advances once per paint rather than once per tile, so every tile shows the
    // same frame.
    tileSprite.nextFrame();
    if (rest > 0) {
      // The partial tile goes in the next slot above the full tiles, cropped to the leftover
      // height.
      Graphics.drawCropped(graphics.getCanvas(), tileImage, tileImage.getWidth(), rest, x + 17, y + component.bounds.size.height - 9 - fullTiles * (tileImage.getHeight() + 5));
    }
  }
}
