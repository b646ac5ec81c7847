/*
 * Splits the text at each "|", optionally wraps each piece to the component's width, then places
 * the whole block by the anchor and draws it line by line, with an outline when a colour is given.
 * Text size, alpha and colour are set on the shared Graphics for the draw, and alpha and colour
 * are put back at the end.
 */
package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.Graphics;

/**
 * Draws text inside the component's rectangle. "|" starts a new line; anchor (Graphics
 * constants) places the block in the rectangle; lineSpacing is added between lines; outline, when
 * given, holds the outline colour; wrap breaks lines wider than the component.
 */
public class TextRenderer extends Renderer {
    private String text;
    private final int anchor;
    private final int lineSpacing;
    private final int color;
    private final int size;
    private final Object[] outline;
    private final boolean wrap;

    public TextRenderer(Component component, String text, int anchor, int lineSpacing, int color, int size,
                        Object[] outline) {
        this(component, text, anchor, lineSpacing, color, size, outline, false);
    }

    public TextRenderer(Component component, String text, int anchor, int lineSpacing, int color, int size,
                        Object[] outline, boolean wrap) {
        super(component);
        this.text = text;
        this.anchor = anchor;
        this.lineSpacing = lineSpacing;
        this.color = color;
        this.size = size;
        this.outline = outline;
        this.wrap = wrap;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        // Null text or a fully transparent component returns before the Graphics is changed.
        if (text == null || component.getAlpha() == 0) {
            return;
        }
        int savedAlpha = graphics.getAlpha();
        int savedColor = graphics.getPaint().getColor();
        graphics.setTextSize(size);
        // The current alpha is scaled by the component's: 255 and 128 give 128, and 128 and 128
        // give 64.
        graphics.setAlpha(savedAlpha * component.getAlpha() / 255);
        graphics.setColor(color);
        java.util.ArrayList<String> lines = new java.util.ArrayList<String>();
        // The -1 limit keeps empty pieces, so "a||b" gives three lines with an empty middle one.
        for (String line : text.split("\\|", -1)) {
            // Wrapping needs a positive width; a zero-width component keeps each piece whole.
            if (wrap && component.bounds.size.width > 0) {
                java.util.Collections.addAll(lines, graphics.wrapText(line, component.bounds.size.width));
            } else {
                lines.add(line);
            }
        }
        int lineHeight = graphics.getFontHeight() + lineSpacing;
        // Spacing falls only between lines: three lines of a 20 px font with spacing 4 give 3 * 24
        // - 4 = 68.
        int blockHeight = lines.size() * lineHeight - lineSpacing;
        int left = component.x + component.offsetX + component.bounds.origin.x;
        int top = component.y + component.offsetY + component.bounds.origin.y;
        int w = component.bounds.size.width;
        int h = component.bounds.size.height;
        int tx = (anchor & Graphics.HCENTER) != 0 ? left + w / 2 : (anchor & Graphics.RIGHT) != 0 ? left + w : left;
        // In a 100 px tall rectangle that 68 px block starts 16 px below the top when centred and
        // 32 px below when anchored to the bottom.
        int ty = (anchor & Graphics.VCENTER) != 0 ? top + (h - blockHeight) / 2
                : (anchor & Graphics.BOTTOM) != 0 ? top + h - blockHeight : top;
        // Each line keeps the horizontal anchor but is drawn from its top, because ty already
        // holds each line's top.
        int lineAnchor = (anchor & (Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT)) | Graphics.TOP;
        for (String line : lines) {
            if (outline != null && outline.length > 0) {
                // Only the first outline entry is read, and it must be an Integer colour.
                graphics.drawBorderedString(line, tx, ty, lineAnchor, color, (Integer) outline[0]);
            } else {
                graphics.drawString(line, tx, ty, lineAnchor);
            }
            ty += lineHeight;
        }
        graphics.getPaint().setColor(savedColor);
        graphics.setAlpha(savedAlpha);
    }
}
