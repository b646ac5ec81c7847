/*
 * Renderer that draws a fixed ring image at its component's position and, centred on the
 * component, a spark image rotated about its own centre. The spark turns 30 degrees on each draw
 * call, so its spin speed follows the frame rate.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class RotatingSprite extends Renderer
{

    public RotatingSprite(MainPage mainPage, Component p)
    {
        super(p);
        ringImage = null;
        sparkImage = null;
        angle = 0;
        owner = mainPage;
        ringImage = NinjaGameView.getSprite(283);
        sparkImage = NinjaGameView.getSprite(284);
    }

    @Override
    public final void draw(Graphics pmc, Component p)
    {
        // The screen position is the component position plus its offset and its bounds origin.
        int i = p.x + p.offsetX + p.bounds.origin.x;
        int j = p.y + p.offsetY + p.bounds.origin.y;
        pmc.drawImage(ringImage, i, j, 20);
        Graphics.drawRotated(pmc.getCanvas(), sparkImage, sparkImage.getWidth() / 2, sparkImage.getHeight() / 2, angle, (i + p.bounds.size.width / 2) - sparkImage.getWidth() / 2, (j + p.bounds.size.height / 2) - sparkImage.getHeight() / 2, pmc.getPaint());
        // Each draw adds 30 degrees, so a full turn takes 12 frames.
        angle += 30;
    }

    int angle;
    final MainPage owner;
    Image ringImage;
    Image sparkImage;

}
