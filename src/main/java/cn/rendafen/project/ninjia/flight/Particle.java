package cn.rendafen.project.ninjia.flight;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Sprite;

/**
 * A juice splat left where an object was cut: the image turned by the cut angle, drawn under the
 * objects and fading out until it is removed.
 */
public final class Particle extends Sprite {
    Image image;
    int alpha = 255;

    public Particle(Image img, int x, int y, int angle) {
        image = img;
        X = x;
        Y = y;
        setAngle(angle);
        layer = 0;
    }

    @Override
    public final void tick() {
        alpha -= 15;
        if (alpha <= 0) {
            removed = true;
        }
    }

    @Override
    public final void draw(Graphics g, int x, int y) {
        int savedAlpha = g.getAlpha();
        g.setAlpha(Math.max(alpha, 0));
        g.save();
        g.translate(x, y);
        g.rotate(getAngle());
        g.drawImage(image, 0, 0, 3);
        g.restore();
        g.setAlpha(savedAlpha);
    }
}
