package cn.rendafen.project.ninjia.ui.page;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Draws one image centred in its component; the image can be swapped, so pages that step through
 * pictures of different sizes keep one component.
 */
public final class CenteredImage extends Renderer {

    public Image image;

    public CenteredImage(Component component, Image image) {
        super(component);
        this.image = image;
    }

    @Override
    public final void draw(Graphics graphics, Component component) {
        if (this.image != null) {
            int left = component.x + component.offsetX + component.bounds.origin.x;
            int top = component.y + component.offsetY + component.bounds.origin.y;
            graphics.drawImage(this.image, left + component.bounds.size.width / 2, top + component.bounds.size.height / 2, 3);
        }
    }
}
