package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

import java.util.Vector;

/**
 * The pre-level page's purse: the coins the player owns and the price of the offers ticked so
 * far, so the player sees before starting whether the coins cover them.
 */
final class RightPanelRenderer extends Renderer {
    private final PromoPanel panel;
    private final Image coinIcon;

    RightPanelRenderer(PromoPanel panel, Component c) {
        super(c);
        this.panel = panel;
        this.coinIcon = NinjaGameView.getSprite(681);
    }

    @Override
    public void draw(Graphics graphics, Component c) {
        int left = c.x + c.offsetX + c.bounds.origin.x;
        int top = c.y + c.offsetY + c.bounds.origin.y;
        int total = 0;
        // The component's own alpha applies, so the page's fades show up.
        graphics.setAlpha(c.getAlpha());
        Vector items = this.panel.shopItems;
        for (int i = 0; i < items.size(); i++) {
            ShopItem item = (ShopItem) items.elementAt(i);
            if (item.selected) {
                total += item.cost;
            }
        }
        graphics.setTextSize(24);
        graphics.drawImage(this.coinIcon, left + 60, top + 60, 20);
        graphics.setColor(0xFFFFFF);
        graphics.drawString(String.valueOf(NinjaGameView.getInstance().getCoinCount()), left + 120, top + 72, 20);
        graphics.setColor(total > NinjaGameView.getInstance().getCoinCount() ? 0xFF0000 : 0xFFFF00);
        graphics.drawString("-" + total, left + 120, top + 112, 20);
    }
}
