package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.Graphics;

/** Draws a component. Each component holds one renderer; renderers may be swapped at any time. */
public abstract class Renderer {
    /** dirty asks the renderer to rebuild what it caches (set by Button.refresh). */
    public final State state = new State();

    public Renderer(Component component) {
    }

    public abstract void draw(Graphics graphics, Component component);

    public static final class State {
        public boolean dirty;
    }
}
