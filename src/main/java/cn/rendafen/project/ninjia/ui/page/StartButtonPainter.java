package cn.rendafen.project.ninjia.ui.page;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Draws the cut-in's heart image centred in its widget, scaled about the widget's pivot and with
 * the widget's alpha, so the page's move, pulse and flash tweens show on it.
 */
final class StartButtonPainter extends Renderer {
    private final Image image;

    StartButtonPainter(StartScreen owner, Component node, Image image) {
        super(node);
        this.image = image;
        node.bounds = Bounds.ofSize(image.getWidth(), image.getHeight());
    }

    @Override
    public void draw(Graphics g, Component c) {
        int x = c.x + c.offsetX + c.bounds.origin.x + c.bounds.size.width / 2;
        int y = c.y + c.offsetY + c.bounds.origin.y + c.bounds.size.height / 2;
        int alpha = g.getAlpha();
        g.setAlpha(c.getAlpha());
        Graphics.drawScaledImage(g.getCanvas(), image, x, y, 3, g.getPaint(), c.getPivotX(), c.getPivotY(), c.getScaleX(), c.getScaleY());
        g.setAlpha(alpha);
    }
}
