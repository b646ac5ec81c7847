/*
 * A mutable integer width and height; of builds one with both set.
 */
package cn.zx.android.client.engine.geom;

public final class Size {
    public int width;
    public int height;

    public static Size of(int width, int height) {
        Size s = new Size();
        s.width = width;
        s.height = height;
        return s;
    }
}
