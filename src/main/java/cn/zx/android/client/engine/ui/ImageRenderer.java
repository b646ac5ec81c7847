package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

/**
 * Draws an image at the component's top-left with the component's alpha, scale and pivot. The
 * component takes the image's size.
 */
public class ImageRenderer extends Renderer {
    protected Image image;

    public ImageRenderer(Component component, Image image) {
        super(component);
        this.image = image;
        if (image != null) {
            component.bounds.size.width = image.getWidth();
            component.bounds.size.height = image.getHeight();
        }
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        drawImage(graphics, component, image, null, 1f);
    }

    /** Draws img at the component's top-left, scaled by the component's scale times extraScale. */
    static void drawImage(Graphics graphics, Component component, Image img, android.graphics.Paint paint, float extraScale) {
        if (img == null || component.getAlpha() == 0) {
            return;
        }
        android.graphics.Paint p = paint != null ? new android.graphics.Paint(paint) : graphics.getPaint();
        int saved = p.getAlpha();
        p.setAlpha(saved * component.getAlpha() / 255);
        Graphics.drawRegion(graphics.getCanvas(), img, 0, 0, img.getWidth(), img.getHeight(), 0,
                component.x + component.offsetX + component.bounds.origin.x,
                component.y + component.offsetY + component.bounds.origin.y, Graphics.TOP | Graphics.LEFT, p,
                component.getPivotX(), component.getPivotY(), component.getScaleX() * extraScale,
                component.getScaleY() * extraScale);
        p.setAlpha(saved);
    }
}
