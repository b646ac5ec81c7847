package cn.zx.android.client.engine.geom;

/** A rectangle: its origin and its size. */
public final class Bounds {
    public final Point origin = new Point();
    public final Size size = new Size();

    /** A rectangle at (0,0) of the given size. */
    public static Bounds ofSize(int width, int height) {
        Bounds b = new Bounds();
        b.size.width = width;
        b.size.height = height;
        return b;
    }
}
