/*
 * Renders the special-offer card: its image, two glyph numbers and the price read from store entry
 * 0. The two numbers are the statics that DiscountPanel.onPurchase grants for product 0, as coins
 * and clear cards. On each draw the paint is swapped for a preset chosen by whether the special
 * offer is unlocked, and the previous paint is put back afterwards.
 */
package cn.rendafen.project.ninjia.ui.page;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.ui.Renderer;
import cn.zx.android.client.engine.ui.Component;

public final class CoinPricePanel extends Renderer {
    final DiscountPanel panel;
    Image image = null;
    String format = "RMB：%price元";
    NumberText comboText = null;
    NumberText bombText = null;

    public CoinPricePanel(DiscountPanel panel, Component widget) {
        super(widget);
        this.panel = panel;
        this.image = NinjaGameView.getSprite(277);
        // Both numbers are read once here, so later changes to those statics are not shown until a
        // new renderer is made.
        this.comboText = new NumberText(NinjaGameView.getSprite(319), "0123456789枚", String.valueOf(NinjaGameView.comboWindowMs));
        this.bombText = new NumberText(NinjaGameView.getSprite(319), "0123456789枚", String.valueOf(NinjaGameView.bombSpawnChance));
        // Store entry 0 is the same id buySpecialOffer requests, so the label shows the price of
        // what the button buys.
        this.format = this.format.replace("%price", String.valueOf(NinjaGameView.getProgressStore().getPrice(0)));
        widget.bounds = Bounds.ofSize(this.image.getWidth(), this.image.getHeight());
    }

    @Override
    public final void draw(Graphics graphics, Component widget) {
        int x = widget.x + widget.offsetX + widget.bounds.origin.x;
        int y = widget.y + widget.offsetY + widget.bounds.origin.y;
        int width = widget.bounds.size.width;
        int height = widget.bounds.size.height;
        // Keeping the previous paint lets the end of draw restore it; without that, the preset
        // would apply to everything drawn after this card.
        Paint savedPaint = graphics.getPaint();
        if (NinjaGameView.isSpecialUnlocked()) {
            graphics.setPaint(Graphics.getPresetPaint(1));
        } else {
            graphics.setPaint(Graphics.getPresetPaint(0));
        }
        graphics.drawImage(this.image, x, y, 20);
        // The offsets are fixed pixel spots in the card image, measured from its left and bottom
        // edges. A different image layout needs new offsets.
        this.comboText.draw(graphics, x + 94, (widget.bounds.size.height + y) - 10, 40);
        this.bombText.draw(graphics, x + 124, (widget.bounds.size.height + y) - 35, 40);
        graphics.setTextSize(24);
        graphics.getPaint().setTypeface(null);
        graphics.drawBorderedString(this.format, x + (width / 2), y + 8, 3, 16711680, 16777215);
        graphics.getPaint().setTypeface(Graphics.defaultTypeface);
        graphics.setPaint(savedPaint);
    }
}
