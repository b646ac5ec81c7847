package cn.rendafen.project.ninjia.text;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Tools;

/**
 * A short text, mostly a number, drawn from a glyph strip: the image holds one cell per character
 * of chars, side by side. Built from the text alone it is drawn with the current font.
 */
public class NumberText {
    public Image image;
    public String chars;
    public String text;
    public int[] digits;
    public int charWidth;
    public int charHeight;
    public int spacing = 0;

    public NumberText(Image image, String chars, String text) {
        this.image = image;
        this.chars = chars;
        this.charWidth = image.getWidth() / chars.length();
        this.charHeight = image.getHeight();
        setText(text);
    }

    public NumberText(String text) {
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        if (this.image != null) {
            this.digits = Tools.toIndices(text, this.chars);
        }
    }

    /** Draws the text with the anchor (Graphics.LEFT | Graphics.TOP ...) placing it at (x, y). */
    public void draw(Graphics graphics, int x, int y, int anchor) {
        if (this.image != null) {
            graphics.drawDigits(this.digits, this.image, x, y, anchor, this.charWidth, this.charHeight, this.spacing, x, y, 1, 1);
        } else {
            graphics.drawString(this.text, x, y, anchor);
        }
    }
}
