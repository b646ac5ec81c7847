/*
 * Renders one coin purchase button for the lottery scene. It centres an icon in the widget, draws
 * a number badge near the bottom-right corner showing "X" and the egg count, and draws the price
 * text along the top edge. The constructor sizes the widget to the icon, so layout code that reads
 * widget.bounds afterwards gets the icon's width and height.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class CoinPriceButton
extends Renderer {
    final LotteryScene owner;
    Image icon = null;
    int count = 0;
    int price = 0;
    String priceText = "\u91d1\u5e01\uff1a%price\u679a";
    NumberText countBadge = null;

    public CoinPriceButton(LotteryScene lotteryScene, Component widget, Image image, int count, int price) {
        super(widget);
        this.owner = lotteryScene;
        this.icon = image;
        this.count = count;
        this.price = price;
        // The badge text is "X" followed by the count, for example "X10", so the glyph set passed
        // here must contain X as well as the digits.
        this.countBadge = new NumberText(NinjaGameView.getSprite(68), "0123456789X", "X" + count);
        // The %price placeholder is filled only once, here, so changing price later does not
        // change the label.
        this.priceText = this.priceText.replace("%price", String.valueOf(price));
        widget.bounds = Bounds.ofSize(image.getWidth(), image.getHeight());
    }

    @Override
    public final void draw(Graphics graphics, Component widget) {
        // The absolute top-left corner is the widget position plus its offset plus the bounds
        // origin. For example, x=100, offsetX=0, origin.x=0 and width=80 give left=100 and
        // centerX=140.
        int left = widget.x + widget.offsetX + widget.bounds.origin.x;
        int top = widget.y + widget.offsetY + widget.bounds.origin.y;
        int centerX = left + widget.bounds.size.width / 2;
        int centerY = widget.bounds.size.height / 2 + top;
        graphics.drawImage(this.icon, centerX, centerY, 3);
        this.countBadge.draw(graphics, left + widget.bounds.size.width - 10, top + widget.bounds.size.height - 10, 40);
        graphics.setTextSize(18);
        // The typeface is cleared only for the price text and then set to
        // Graphics.defaultTypeface, so text drawn later uses the default face.
        graphics.getPaint().setTypeface(null);
        graphics.drawBorderedString(this.priceText, centerX, top + 8, 3, 0, 16776960);
        graphics.getPaint().setTypeface(Graphics.defaultTypeface);
    }
}
