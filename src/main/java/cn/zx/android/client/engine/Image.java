package cn.zx.android.client.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image held in a Bitmap: loaded from the app's assets or created blank to draw into.
 */
public class Image {
    private final Bitmap bitmap;
    private Canvas canvas;

    private Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Decodes the asset of that name; null when it is missing or not an image. */
    public static Image load(String name) {
        try {
            InputStream in = GActivity.getInstance().getAssets().open(name);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap == null ? null : new Image(bitmap);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.error("image " + name + ": " + e);
            return null;
        }
    }

    public static Image create(int width, int height) {
        return create(width, height, Bitmap.Config.ARGB_8888);
    }

    public static Image create(int width, int height, Bitmap.Config config) {
        return new Image(Bitmap.createBitmap(width, height, config));
    }

    public final int getWidth() {
        return bitmap.getWidth();
    }

    public final int getHeight() {
        return bitmap.getHeight();
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /** The one canvas that draws into this image. */
    public final Canvas getCanvas() {
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        }
        return canvas;
    }

    /** A new Graphics drawing into this image. */
    public final Graphics getGraphics() {
        return new Graphics(getCanvas());
    }
}
