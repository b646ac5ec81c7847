/*
 * Renders one coin bundle offer: the bundle image centred in the component, the coin count as
 * glyph digits near its lower-right corner, and the price label along the top. The price label is
 * built once in the constructor. The component's size is taken from the image, so DiscountPanel
 * can lay the button out before it is drawn.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.ui.Renderer;
import cn.zx.android.client.engine.ui.Component;

public final class CoinCountPanel extends Renderer {
    final DiscountPanel panel;
    Image image = null;
    int price = 0;
    int count = 10;
    String format = "RMB：%price元";
    NumberText countText = null;

    public CoinCountPanel(DiscountPanel panel, Component widget, Image image, int price, int count) {
        super(widget);
        this.panel = panel;
        this.image = image;
        this.price = price;
        this.count = count;
        // The glyph set includes the 枚 suffix, so a count of 300 can be shown as "300枚".
        this.countText = new NumberText(NinjaGameView.getSprite(319), "0123456789枚", String.valueOf(count) + "枚");
        // With a price of 6 the label becomes "RMB：6元". It is not rebuilt later, so a price change
        // needs a new renderer.
        this.format = this.format.replace("%price", String.valueOf(price));
        // The image must already be loaded here, since its width and height become the component
        // size used in layout.
        widget.bounds = Bounds.ofSize(image.getWidth(), image.getHeight());
    }

    @Override
    public final void draw(Graphics graphics, Component widget) {
        int x = widget.x + widget.offsetX + widget.bounds.origin.x;
        int y = widget.y + widget.offsetY + widget.bounds.origin.y;
        int centerX = x + (widget.bounds.size.width / 2);
        int centerY = y + (widget.bounds.size.height / 2);
        graphics.drawImage(this.image, centerX, centerY, 3);
        this.countText.draw(graphics, (x + widget.bounds.size.width) - 10, (widget.bounds.size.height + y) - 10, 40);
        graphics.setTextSize(18);
        // The typeface is cleared only for the label and then set back to the shared default, so
        // later text drawing is unaffected.
        graphics.getPaint().setTypeface(null);
        graphics.drawBorderedString(this.format, centerX, y + 8, 3, 0, 16776960);
        graphics.getPaint().setTypeface(Graphics.defaultTypeface);
    }
}
