/*
 * A mutable integer point; of builds one with both coordinates set.
 */
package cn.zx.android.client.engine.geom;

public final class Point {
    public int x;
    public int y;

    public static Point of(int x, int y) {
        Point p = new Point();
        p.x = x;
        p.y = y;
        return p;
    }
}
