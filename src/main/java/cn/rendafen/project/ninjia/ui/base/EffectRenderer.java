package cn.rendafen.project.ninjia.ui.base;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.SpriteData;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Plays an effect clip along an arc over its component, again and again. The layout is
 * {startX, startY, steps, endX, endY, turn, frameSteps, pause}: the clip travels from the start to
 * the end point (relative to the component's top-left) in steps draws, turning by turn degrees
 * and advancing one clip frame every frameSteps draws, then waits pause draws. The jump factor
 * bends the path: the middle of the path is raised by factor times its length (a negative factor
 * lifts it).
 */
public class EffectRenderer extends Renderer {
    private SpriteData clip;
    private int[] layout;
    private float jump;
    private int step;

    public EffectRenderer(Component component, SpriteData clip, int[] layout, float jump) {
        super(component);
        setEffect(clip, layout, jump);
    }

    public void setEffect(SpriteData clip, int[] layout, float jump) {
        this.clip = clip;
        this.layout = layout;
        this.jump = jump;
        this.step = 0;
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        int[] l = this.layout;
        int steps = Math.max(1, l[2]);
        if (this.step < steps) {
            float s = (float) this.step / steps;
            float length = (float) Math.hypot(l[3] - l[0], l[4] - l[1]);
            int px = component.x + component.offsetX + component.bounds.origin.x + l[0] + (int) ((l[3] - l[0]) * s);
            int py = component.y + component.offsetY + component.bounds.origin.y + l[1] + (int) ((l[4] - l[1]) * s
                    + this.jump * length * 4 * s * (1 - s));
            this.clip.setRotation(this.step * l[5]);
            this.clip.drawAt(graphics.getCanvas(), px, py, (this.step / Math.max(1, l[6])) % Math.max(1, this.clip.frames.length));
            this.clip.setRotation(0);
        }
        if (++this.step >= steps + l[7]) {
            this.step = 0;
        }
    }
}
