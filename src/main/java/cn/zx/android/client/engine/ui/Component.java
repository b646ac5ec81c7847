package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.GameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.geom.Bounds;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.screen.Screen;

/**
 * The one component class. Its screen position is x + offsetX + bounds.origin.x (and the same for
 * y): x/y is where its parent sits on screen, offsetX/offsetY a translation (tweens move it) and
 * bounds its rectangle inside the parent. Pivot coordinates are screen coordinates.
 */
public class Component {
    public int x;
    public int y;
    public int offsetX;
    public int offsetY;
    public Bounds bounds = Bounds.ofSize(0, 0);
    public Renderer renderer;
    /** The screen this component was added to. */
    public Screen parent;

    private boolean pivotSet;
    private int pivotX;
    private int pivotY;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int alpha = 255;
    private boolean visible = true;

    /** Screen x of the left edge. */
    protected final int left() {
        return x + offsetX + bounds.origin.x;
    }

    /** Screen y of the top edge. */
    protected final int top() {
        return y + offsetY + bounds.origin.y;
    }

    public void setPivot(int x, int y) {
        pivotSet = true;
        pivotX = x;
        pivotY = y;
    }

    /** The pivot set by setPivot, else the centre of the component. */
    public int getPivotX() {
        return pivotSet ? pivotX : left() + bounds.size.width / 2;
    }

    public int getPivotY() {
        return pivotSet ? pivotY : top() + bounds.size.height / 2;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getAlpha() {
        return alpha;
    }

    /** 0 (transparent) to 255 (opaque). */
    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Whether the screen point lies inside the component's rectangle. */
    public boolean contains(int px, int py) {
        int l = left();
        int t = top();
        return px >= l && py >= t && px < l + bounds.size.width && py < t + bounds.size.height;
    }

    /**
     * Draws the component through its renderer, when it is visible and has one. The paint's alpha is put back
     * afterwards, so what one renderer leaves on it does not reach the components painted after it.
     */
    public void paint(Graphics graphics) {
        if (visible && renderer != null) {
            int savedAlpha = graphics.getAlpha();
            renderer.draw(graphics, this);
            graphics.setAlpha(savedAlpha);
        }
    }

    /** Called once per frame while the component is shown on the game view. */
    public void update() {
    }

    /** Shows the component as a top-level layer of the game view (painted and touched there). */
    public void show() {
        if (!GameView.current().components.contains(this)) {
            GameView.current().components.add(this);
        }
    }

    /** Takes the component off the game view's top-level layers. */
    public void dismiss() {
        GameView.current().components.remove(this);
    }

    /** Touch hooks; each returns whether the component took the touch. A plain component takes none. */
    public boolean onTouchDown(TouchEvent event) {
        return false;
    }

    public boolean onTouchMove(TouchEvent event) {
        return false;
    }

    public boolean onTouchUp(TouchEvent event) {
        return false;
    }

}
