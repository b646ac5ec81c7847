/*
 * Draws one fixed sprite as a level list item and resizes the owning component to that sprite, so
 * the hit area matches the painted image.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class LevelItemView extends Renderer {

    final LevelSelectPage levelPage;

    public LevelItemView(LevelSelectPage levelSelectPage, Component component) {
        super(component);
        this.levelPage = levelSelectPage;
        // The image has to be loaded first because the bounds below are built from its width and
        // height, and those bounds replace whatever the component had.
        this.itemImage = NinjaGameView.getSprite(298);
        component.bounds = Bounds.ofSize(this.itemImage.getWidth(),
                this.itemImage.getHeight());
    }

    Image itemImage = null;

    @Override
    public final void draw(Graphics g, Component component) {
        // Screen position is component position plus offset plus bounds origin; for example x=100,
        // offsetX=-20 and origin.x=5 give left=85.
        int left = component.x
                + component.offsetX + component.bounds.origin.x;
        int top = component.y + component.offsetY + component.bounds.origin.y;
        g.drawImage(this.itemImage, left, top, 20);
    }
}
