/*
 * Renders the VIP pack card: its image, three glyph numbers from NinjaGameView statics, and the
 * price from store entry 16. On each draw the paint is replaced by preset 1 once vipUnlocked is
 * set, or preset 0 before that. The previous paint is restored after drawing, so later components
 * keep their own paint.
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

public final class RmbPricePanel extends Renderer {
    final DiscountPanel panel;
    Image image = null;
    String format = "RMB：%price元";
    NumberText delayText = null;
    NumberText speedText = null;
    NumberText livesText = null;

    public RmbPricePanel(DiscountPanel panel, Component widget) {
        super(widget);
        this.panel = panel;
        this.image = NinjaGameView.getSprite(276);
        // fruitSpawnDelay and maxDropSpeed are the coins and clear cards onPurchase grants for
        // product 16, and startLives is the stamina max it raises to. All three are read once, so
        // later changes are not shown.
        this.delayText = new NumberText(NinjaGameView.getSprite(319), "0123456789枚", String.valueOf(NinjaGameView.fruitSpawnDelay));
        this.speedText = new NumberText(NinjaGameView.getSprite(319), "0123456789枚", String.valueOf(NinjaGameView.maxDropSpeed));
        this.livesText = new NumberText(NinjaGameView.getSprite(319), "0123456789枚", String.valueOf(NinjaGameView.startLives));
        // Entry 16 is the id buyVipPack requests. A price of 30 gives "RMB：30元".
        this.format = this.format.replace("%price", String.valueOf(NinjaGameView.getProgressStore().getPrice(16)));
        widget.bounds = Bounds.ofSize(this.image.getWidth(), this.image.getHeight());
    }

    @Override
    public final void draw(Graphics graphics, Component widget) {
        int x = widget.x + widget.offsetX + widget.bounds.origin.x;
        int y = widget.y + widget.offsetY + widget.bounds.origin.y;
        int width = widget.bounds.size.width;
        int height = widget.bounds.size.height;
        Paint savedPaint = graphics.getPaint();
        if (NinjaGameView.vipUnlocked) {
            graphics.setPaint(Graphics.getPresetPaint(1));
        } else {
            graphics.setPaint(Graphics.getPresetPaint(0));
        }
        graphics.drawImage(this.image, x, y, 20);
        // The offsets are fixed pixel spots in the card image, measured from its left and bottom
        // edges. An image with a different layout needs new offsets.
        this.delayText.draw(graphics, x + 209, (widget.bounds.size.height + y) - 60, 40);
        this.speedText.draw(graphics, x + 294, (widget.bounds.size.height + y) - 20, 40);
        this.livesText.draw(graphics, x + 299, (widget.bounds.size.height + y) - 90, 40);
        graphics.setTextSize(24);
        // The typeface is cleared only for the price label and then set back to the shared default
        // before the paint is restored.
        graphics.getPaint().setTypeface(null);
        graphics.drawBorderedString(this.format, x + (width / 2), y + 8, 3, 255, 16777215);
        graphics.getPaint().setTypeface(Graphics.defaultTypeface);
        graphics.setPaint(savedPaint);
    }
}
