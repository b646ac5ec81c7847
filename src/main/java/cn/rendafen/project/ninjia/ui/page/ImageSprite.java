/*
 * Draws sprite 298 with its top-left at the component's absolute position, as the item shown on
 * the stage end page.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class ImageSprite extends cn.zx.android.client.engine.ui.Renderer {
    final StageEndPage owner;
    Image image = null;

    public ImageSprite(StageEndPage stageEndPage, cn.zx.android.client.engine.ui.Component component) {
        super(component);
        this.owner = stageEndPage;
        this.image = NinjaGameView.getSprite(298);
        // Overwrites whatever bounds the component had, so that its size matches the image and
        // layout uses the sprite's own width and height.
        component.bounds = cn.zx.android.client.engine.geom.Bounds.ofSize(this.image.getWidth(), this.image.getHeight());
    }

    @Override
    public final void draw(Graphics graphics, cn.zx.android.client.engine.ui.Component component) {
        graphics.drawImage(this.image, component.x + component.offsetX + component.bounds.origin.x, component.y + component.offsetY + component.bounds.origin.y, 20);
    }
}
