/*
 * Keeps one clip and frame fixed from construction and, on each draw, hands the clip the canvas
 * and the centre of the component's rectangle; with no clip it draws nothing.
 */
package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.SpriteData;

/** Draws one frame of an .abin clip at the component's centre. */
public class SpriteRenderer extends Renderer {
    private final SpriteData clip;
    private final int frame;

    public SpriteRenderer(Component component, SpriteData clip, int frame) {
        super(component);
        this.clip = clip;
        this.frame = frame;
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        if (clip == null) {
            return;
        }
        // The centre is the left edge (x + offsetX + origin.x) plus half the width, and the same
        // for height: a 40 px wide component at x 100 with no offset is drawn at x 120.
        clip.drawAt(graphics.getCanvas(), component.x + component.offsetX + component.bounds.origin.x
                + component.bounds.size.width / 2, component.y + component.offsetY + component.bounds.origin.y
                + component.bounds.size.height / 2, frame);
    }
}
