package cn.zx.android.client.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * J2ME-style drawing on an Android Canvas: anchors (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16,
 * BOTTOM 32, BASELINE 64) and region transforms (0 none, 1 mirror+rot180, 2 mirror, 3 rot180,
 * 4 mirror+rot270, 5 rot90, 6 rot270, 7 mirror+rot90). A colour whose alpha byte is 0 is taken as
 * an opaque RGB value.
 */
public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    /** Typeface that text paints return to after drawing with another one. */
    public static Typeface defaultTypeface = Typeface.DEFAULT;

    /** Preset 0 draws plainly, preset 1 draws in grey. */
    private static final Paint[] presets = createPresets();

    private Canvas canvas;
    private Paint paint;
    /** Canvas save count taken before the current clip, or -1 when no clip is set. */
    private int clipSave = -1;

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setTypeface(defaultTypeface);
    }

    private static Paint[] createPresets() {
        Paint plain = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Paint grey = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grey.setColorFilter(new ColorMatrixColorFilter(matrix));
        return new Paint[] {plain, grey};
    }

    private static int opaque(int color) {
        return (color >>> 24) == 0 ? color | 0xFF000000 : color;
    }

    public final Canvas getCanvas() {
        return canvas;
    }

    public final void setCanvas(Canvas canvas) {
        if (canvas != this.canvas) {
            clipSave = -1;
        }
        this.canvas = canvas;
    }

    public final Paint getPaint() {
        return paint;
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final int getAlpha() {
        return paint.getAlpha();
    }

    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /** Sets the RGB of the paint and keeps its alpha. */
    public final void setColor(int rgb) {
        paint.setColor((paint.getAlpha() << 24) | (rgb & 0xFFFFFF));
    }

    public final void setTextSize(int size) {
        paint.setTextSize(size);
    }

    public final int getFontHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** Fills the whole canvas with the colour (opaque RGB, or ARGB when it carries an alpha). */
    public final void fillScreen(int color) {
        canvas.drawColor(opaque(color));
    }

    /** Darkens the whole canvas with black at the given alpha. */
    public final void fillMask(int alpha) {
        canvas.drawColor((alpha & 0xFF) << 24);
    }

    public final void fillRect(int x, int y, int w, int h) {
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + w, y + h, paint);
        paint.setStyle(style);
    }

    /** Replaces the current clip by the rectangle. */
    public final void clipRect(int x, int y, int w, int h) {
        setClip(x, y, w, h);
    }

    public final void setClip(float x, float y, float w, float h) {
        if (clipSave >= 0 && clipSave <= canvas.getSaveCount()) {
            canvas.restoreToCount(clipSave);
        }
        clipSave = canvas.save();
        canvas.clipRect(x, y, x + w, y + h);
    }

    public final void save() {
        canvas.save();
    }

    public final void restore() {
        canvas.restore();
    }

    public final void translate(float x, float y) {
        canvas.translate(x, y);
    }

    public final void rotate(float degrees) {
        canvas.rotate(degrees);
    }

    public final void drawImage(Image img, int x, int y, int anchor) {
        drawRegion(canvas, img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor, paint, x, y, 1, 1);
    }

    public final void drawTransformed(Image img, int transform, int x, int y, int anchor) {
        drawRegion(canvas, img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor, paint, x, y, 1, 1);
    }

    /** Draws the region of the image's top row band starting at sx, w by h. */
    public final void drawRegion(Image img, int sx, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(canvas, img, sx, 0, w, h, transform, x, y, anchor, paint, x, y, 1, 1);
    }

    public final void drawString(String text, int x, int y) {
        drawString(text, x, y, HCENTER | TOP);
    }

    public final void drawString(String text, int x, int y, int anchor) {
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, textX(text, x, anchor), textY(y, anchor), paint);
        paint.setStyle(style);
    }

    /** Draws the text in color over a 2-pixel outline in outline colour; both are RGB. */
    public final void drawBorderedString(String text, int x, int y, int anchor, int color, int outline) {
        float tx = textX(text, x, anchor);
        float ty = textY(y, anchor);
        int saved = paint.getColor();
        Paint.Style style = paint.getStyle();
        float width = paint.getStrokeWidth();
        int alpha = paint.getAlpha();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(opaque(outline));
        paint.setAlpha(alpha);
        canvas.drawText(text, tx, ty, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opaque(color));
        paint.setAlpha(alpha);
        canvas.drawText(text, tx, ty, paint);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        paint.setColor(saved);
    }

    private float textX(String text, int x, int anchor) {
        if ((anchor & HCENTER) != 0) {
            return x - paint.measureText(text) / 2;
        }
        if ((anchor & RIGHT) != 0) {
            return x - paint.measureText(text);
        }
        return x;
    }

    private float textY(int y, int anchor) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        if ((anchor & VCENTER) != 0) {
            return y - (fm.ascent + fm.descent) / 2;
        }
        if ((anchor & BOTTOM) != 0) {
            return y - fm.descent;
        }
        if ((anchor & BASELINE) != 0) {
            return y;
        }
        return y - fm.ascent;
    }

    /** Breaks the text into lines no wider than width; a newline always breaks. */
    public final String[] wrapText(String text, int width) {
        ArrayList<String> lines = new ArrayList<String>();
        for (String para : text.split("\n", -1)) {
            int start = 0;
            while (start < para.length()) {
                int n = paint.breakText(para, start, para.length(), true, width, null);
                if (n <= 0) {
                    n = 1;
                }
                lines.add(para.substring(start, start + n));
                start += n;
            }
            if (para.length() == 0) {
                lines.add("");
            }
        }
        return lines.toArray(new String[lines.size()]);
    }

    public final void drawDigits(int[] digits, Image img, int x, int y, int anchor, int cw, int ch) {
        drawDigits(digits, img, x, y, anchor, cw, ch, 0, x, y, 1, 1);
    }

    /**
     * Draws glyph digits[i] (the cw by ch cell at digits[i]*cw in the image) side by side, spacing
     * pixels apart; the anchor places the whole row, then it is scaled about (px,py).
     */
    public final void drawDigits(int[] digits, Image img, int x, int y, int anchor, int cw, int ch,
                                 int spacing, int px, int py, float sx, float sy) {
        int total = digits.length * cw + Math.max(0, digits.length - 1) * spacing;
        int left = anchorX(x, total, anchor);
        int top = anchorY(y, ch, anchor);
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] >= 0) {
                drawRegion(canvas, img, digits[i] * cw, 0, cw, ch, 0, left + i * (cw + spacing), top,
                        TOP | LEFT, paint, px, py, sx, sy);
            }
        }
    }

    private static int anchorX(int x, int w, int anchor) {
        if ((anchor & HCENTER) != 0) {
            return x - w / 2;
        }
        if ((anchor & RIGHT) != 0) {
            return x - w;
        }
        return x;
    }

    private static int anchorY(int y, int h, int anchor) {
        if ((anchor & VCENTER) != 0) {
            return y - h / 2;
        }
        if ((anchor & BOTTOM) != 0) {
            return y - h;
        }
        return y;
    }

    public static Paint getPresetPaint(int index) {
        return presets[index];
    }

    /** Paint of sprite colour effect n; effect 0 is none (null). */
    public static Paint getColorEffect(int effect) {
        return effect > 0 && effect < presets.length ? presets[effect] : null;
    }

    /**
     * Draws the region (sx,sy,w,h) with a transform, placed at (x,y) by the anchor, then scaled by
     * (scx,scy) about (px,py).
     */
    public static void drawRegion(Canvas c, Image img, int sx, int sy, int w, int h, int transform, int x, int y,
                                  int anchor, Paint paint, int px, int py, float scx, float scy) {
        boolean swap = (transform & 4) != 0;
        int dw = swap ? h : w;
        int dh = swap ? w : h;
        Matrix m = new Matrix();
        switch (transform) {
            case 1: m.setValues(new float[] {1, 0, 0, 0, -1, h, 0, 0, 1}); break;
            case 2: m.setValues(new float[] {-1, 0, w, 0, 1, 0, 0, 0, 1}); break;
            case 3: m.setValues(new float[] {-1, 0, w, 0, -1, h, 0, 0, 1}); break;
            case 4: m.setValues(new float[] {0, 1, 0, 1, 0, 0, 0, 0, 1}); break;
            case 5: m.setValues(new float[] {0, -1, h, 1, 0, 0, 0, 0, 1}); break;
            case 6: m.setValues(new float[] {0, 1, 0, -1, 0, w, 0, 0, 1}); break;
            case 7: m.setValues(new float[] {0, -1, h, -1, 0, w, 0, 0, 1}); break;
            default: break;
        }
        c.save();
        if (scx != 1 || scy != 1) {
            c.scale(scx, scy, px, py);
        }
        c.translate(anchorX(x, dw, anchor), anchorY(y, dh, anchor));
        c.concat(m);
        c.drawBitmap(img.getBitmap(), new Rect(sx, sy, sx + w, sy + h), new Rect(0, 0, w, h), paint);
        c.restore();
    }

    /** Draws the image with its top-left at (x,y), turned by angle degrees about its point (px,py). */
    public static void drawRotated(Canvas c, Image img, int px, int py, int angle, int x, int y, Paint paint) {
        drawRotated(c, img, px, py, x + px, y + py, angle, 0, 0, paint);
    }

    /** Draws the image so that its point (px,py) lands on (offX+x, offY+y), turned by angle degrees. */
    public static void drawRotated(Canvas c, Image img, int px, int py, int x, int y, int angle, int offX, int offY,
                                   Paint paint) {
        c.save();
        c.translate(offX + x, offY + y);
        c.rotate(angle);
        c.drawBitmap(img.getBitmap(), -px, -py, paint);
        c.restore();
    }

    /** drawRotated, also scaled by (sx,sy) about the same point. */
    public static void drawRotatedScaledImage(Canvas c, Image img, int px, int py, int angle, int x, int y,
                                              float sx, float sy) {
        c.save();
        c.translate(x + px, y + py);
        c.rotate(angle);
        c.scale(sx, sy);
        c.drawBitmap(img.getBitmap(), -px, -py, null);
        c.restore();
    }

    public static void drawScaledImage(Canvas c, Image img, int x, int y, int anchor, Paint paint, int px, int py,
                                       float sx, float sy) {
        drawRegion(c, img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor, paint, px, py, sx, sy);
    }

    /** Draws the bottom h rows (w wide) of the image, centred on x, with their bottom edge on y. */
    public static void drawCropped(Canvas c, Image img, int w, int h, int x, int y) {
        drawRegion(c, img, 0, img.getHeight() - h, w, h, 0, x, y, HCENTER | BOTTOM, null, x, y, 1, 1);
    }

    /** Maps the image's quad src (4 points) onto dst (4 points) placed at (x,y). */
    public static void drawQuad(Canvas c, Image img, float[] src, float[] dst, int x, int y, Paint paint) {
        Matrix m = new Matrix();
        m.setPolyToPoly(src, 0, dst, 0, 4);
        c.save();
        c.translate(x, y);
        c.concat(m);
        Bitmap bitmap = img.getBitmap();
        c.drawBitmap(bitmap, 0, 0, paint);
        c.restore();
    }
}
