/*
 * Draws the image centred within its component, so it ignores any subclass additions unless those
 * override draw.
 */
package cn.rendafen.project.ninjia.ui.base;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.ImageRenderer;

/**
 * Draws an icon centred on its component (subclasses draw their own parts around it).
 */
public class IconPainter extends ImageRenderer {
    public IconPainter(Component component, Image icon) {
        super(component, icon);
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        // The centre is the component's position plus its offset, bounds origin and half the
        // bounds size; bounds 40x40 at origin (0,0) put the image's middle at (x+20, y+20).
        graphics.drawImage(this.image, component.x + component.offsetX + component.bounds.origin.x + component.bounds.size.width / 2,
                component.y + component.offsetY + component.bounds.origin.y + component.bounds.size.height / 2,
                Graphics.HCENTER | Graphics.VCENTER);
    }
}
