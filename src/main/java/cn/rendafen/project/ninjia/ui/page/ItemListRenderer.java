/*
 * Draws only the rows of the list that can be on screen, working out their range from the
 * GridList's scroll offset and row height. Drawing is clipped to the component and then unclipped
 * to the whole screen. The component passed in must be a GridList, and items must hold ShopItem
 * objects.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.Renderer;

import java.util.Vector;

/**
 * The pre-level offer list: one row per ShopItem on the row board (zhunbeiUI), with the item's
 * icon, name, offer text and its price in coins. The tick column beside it is ItemGrid.
 */
final class ItemListRenderer extends Renderer {
    private final Image rowImage;
    private final Image coinIcon;
    private final GridList list;
    private final Vector items;

    ItemListRenderer(PromoPanel panel, Component c, Vector items) {
        super(c);
        this.list = (GridList) c;
        this.items = items;
        this.rowImage = NinjaGameView.getSprite(678);
        this.coinIcon = NinjaGameView.getSprite(681);
    }

    @Override
    public void draw(Graphics graphics, Component c) {
        int left = c.x + c.offsetX + c.bounds.origin.x;
        int top = c.y + c.offsetY + c.bounds.origin.y;
        // The component's own alpha applies, so the page's fades show up.
        graphics.setAlpha(c.getAlpha());
        graphics.clipRect(left, top, c.bounds.size.width, c.bounds.size.height);
        // The offset is zero or negative once scrolled; with -250 and 100 px rows, the first row
        // drawn is 2.
        int first = Math.max(0, -this.list.scrollOffset / this.list.rowHeight);
        // One row past the visible count catches a row cut by the edge; an empty list gives last =
        // -1, so nothing is drawn.
        int last = Math.min(first + this.list.visibleRows + 1, this.items.size() - 1);
        for (int i = first; i <= last; i++) {
            ShopItem item = (ShopItem) this.items.elementAt(i);
            int y = top + this.list.marginY + this.list.scrollOffset + this.list.rowHeight * i;
            graphics.drawImage(this.rowImage, left, y, 20);
            graphics.drawImage(item.image, left + 8, y + 7, 20);
            graphics.setColor(0xFFFFFF);
            graphics.setTextSize(22);
            graphics.drawString(item.description, left + 92, y + 12, 20);
            graphics.setColor(0xFFFF00);
            graphics.setTextSize(18);
            graphics.drawString(item.label, left + 92, y + 42, 20);
            graphics.drawImage(this.coinIcon, left + 92, y + 64, 20);
            graphics.drawString(String.valueOf(item.cost), left + 146, y + 72, 20);
        }
        // The clip goes back to the whole screen so later drawing is not cut to this list.
        graphics.setClip(0.0f, 0.0f, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
    }
}
