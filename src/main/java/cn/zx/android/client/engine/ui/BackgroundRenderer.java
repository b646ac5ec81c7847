/*
 * Tiles an image across a component's rectangle: the constructor copies the size onto the panel's
 * bounds, and draw lays tiles from the component's screen top-left, stepping by the tile's size,
 * under a clip that cuts off the edge tiles.
 */
package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Size;

/** Fills an area of the given size (the panel takes it) by repeating a tile image. */
public class BackgroundRenderer extends Renderer {
    private final Image tile;

    public BackgroundRenderer(Panel panel, Size size, Image tile) {
        super(panel);
        this.tile = tile;
        panel.bounds.size.width = size.width;
        panel.bounds.size.height = size.height;
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        // A missing or empty tile, which would make the loops step by zero, or a fully transparent
        // component draws nothing.
        if (tile == null || tile.getWidth() <= 0 || tile.getHeight() <= 0 || component.getAlpha() == 0) {
            return;
        }
        int left = component.x + component.offsetX + component.bounds.origin.x;
        int top = component.y + component.offsetY + component.bounds.origin.y;
        int saved = graphics.getAlpha();
        // Scales the current alpha by the component's: 255 and 128 give 255*128/255 = 128.
        graphics.setAlpha(saved * component.getAlpha() / 255);
        int saveCount = graphics.getCanvas().save();
        graphics.getCanvas().clipRect(left, top, left + component.bounds.size.width, top + component.bounds.size.height);
        for (int ty = top; ty < top + component.bounds.size.height; ty += tile.getHeight()) {
            for (int tx = left; tx < left + component.bounds.size.width; tx += tile.getWidth()) {
                graphics.drawImage(tile, tx, ty, Graphics.TOP | Graphics.LEFT);
            }
        }
        // Puts back the clip and alpha so later components are not affected.
        graphics.getCanvas().restoreToCount(saveCount);
        graphics.setAlpha(saved);
    }
}
