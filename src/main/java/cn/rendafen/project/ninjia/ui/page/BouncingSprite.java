/*
 * Draws one sprite as a moving marker, advancing it one step each time it is painted.
 * DiscountPanel places it at the centre of the offer it points at.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.ui.Renderer;
import cn.zx.android.client.engine.ui.Component;

public final class BouncingSprite extends Renderer {
    final DiscountPanel panel;
    Image image = null;
    int x, y, dy, dx;

    public BouncingSprite(DiscountPanel panel, Component widget) {
        super(widget);
        this.panel = panel;
        this.image = NinjaGameView.getSprite(19);
        // The bounds are 1 by 1 rather than the image size, so they stay small when the marker is
        // laid out over another component.
        widget.bounds = Bounds.ofSize(1, 1);
        this.x = 0;
        this.y = 0;
        this.dx = 5;
        this.dy = 5;
    }

    // Moves the image diagonally back and forth over a 50 pixel span.
    @Override
    public final void draw(Graphics graphics, Component widget) {
        graphics.drawImage(this.image, widget.x + widget.offsetX + widget.bounds.origin.x + this.x, widget.y + widget.offsetY + widget.bounds.origin.y + this.y, 20);
        this.x += this.dx;
        this.y += this.dy;
        // With steps of 5, x runs 0, 5, …, 50. At 50 both steps become -5 and it walks back to 0,
        // where they flip again. The speed depends on how often draw is called.
        if (this.x >= 50 || this.x <= 0) {
            this.dx *= -1;
            this.dy *= -1;
        }
    }
}
