package cn.zx.android.client.engine.screen;

import android.graphics.Path;

import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameRenderer;
import cn.zx.android.client.engine.GameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.ui.Component;

import java.util.Vector;

/**
 * The page base. show() starts it (onStart builds it, onShow follows) and puts it on the game
 * view; onPause() ends it and takes it off. Its components are painted in the order they were
 * added and touched from the last added down: the first that takes a touch-down becomes the
 * pressed component and gets the rest of that touch.
 */
public abstract class Screen extends Component {
    /** Event id of the quit command. */
    public static final int EVENT_EXIT = 8;

    public final Vector<Component> components = new Vector<Component>();
    /** True from onStart until onPause or stop; a modal runLoop runs while it holds. */
    public boolean running;
    public Component pressedComponent;

    /** A touch that ends within this many pixels of where it went down is a tap. */
    private static final int TAP_SLOP = 10;
    /** A touch that ends moving at least this many pixels per frame is a fling. */
    private static final int FLING_SPEED = 20;
    /** A touch held still for this many frames is a long press. */
    private static final int LONG_PRESS_FRAMES = 20;
    private int downX;
    private int downY;
    private int heldFrames;

    private boolean hintShown;
    private int hintX;
    private int hintY;
    private int hintTick;

    public void onStart() {
        components.clear();
        pressedComponent = null;
        hintShown = false;
        running = true;
    }

    /** Runs after the screen is started and shown. */
    public void onShow() {
    }

    /** Ends the screen and takes it off the game view. */
    public void onPause() {
        running = false;
        pressedComponent = null;
        super.dismiss();
    }

    /** Ends a modal runLoop. */
    public void stop() {
        running = false;
    }

    /** Called once per frame by the game loop. */
    @Override
    public void update() {
    }

    /** Receives the events bound to this screen. The quit event ends the game. */
    public void handleEvent(int eventId, Object[] args) {
        if (eventId == EVENT_EXIT) {
            GActivity.getInstance().exitGame();
        }
    }

    @Override
    public void show() {
        onStart();
        super.show();
        onShow();
    }

    /** Ends the screen when it is on the game view. */
    @Override
    public void dismiss() {
        if (GameView.current().components.contains(this)) {
            onPause();
        }
    }

    public void addComponent(Component component) {
        component.parent = this;
        component.x = x + offsetX + bounds.origin.x;
        component.y = y + offsetY + bounds.origin.y;
        components.add(component);
    }

    public void addComponent(Component component, int x, int y) {
        component.bounds.origin.x = x;
        component.bounds.origin.y = y;
        addComponent(component);
    }

    public void addComponent(Component component, int x, int y, int width, int height) {
        component.bounds.size.width = width;
        component.bounds.size.height = height;
        addComponent(component, x, y);
    }

    /** Shows a pointer next to the hint position. */
    public void showHint() {
        hintShown = true;
    }

    public void setHintPosition(int x, int y) {
        hintX = x;
        hintY = y;
    }

    /** Paints the screen's own renderer, then its components in order, then the hint. */
    @Override
    public void paint(Graphics graphics) {
        if (!isVisible()) {
            return;
        }
        super.paint(graphics);
        int baseX = x + offsetX + bounds.origin.x;
        int baseY = y + offsetY + bounds.origin.y;
        for (Component component : components.toArray(new Component[0])) {
            component.x = baseX;
            component.y = baseY;
            component.paint(graphics);
        }
        if (hintShown) {
            paintHint(graphics, baseX + hintX, baseY + hintY);
        }
    }

    /** A yellow arrow pointing left at (px,py), swinging 0-10 px to the right. */
    private void paintHint(Graphics graphics, int px, int py) {
        int swing = Math.abs(hintTick++ % 20 - 10);
        Path arrow = new Path();
        arrow.moveTo(px + swing, py);
        arrow.lineTo(px + swing + 24, py - 14);
        arrow.lineTo(px + swing + 24, py + 14);
        arrow.close();
        int color = graphics.getPaint().getColor();
        graphics.getPaint().setColor(0xFFFFD700);
        graphics.getCanvas().drawPath(arrow, graphics.getPaint());
        graphics.getPaint().setColor(color);
    }

    /**
     * Runs frames until stop() or onPause() clears running: events, this screen's update, then the
     * game view paints its shown components and the frame is shown. The screen sits on top of the
     * shown components while the loop runs, so it is painted last and gets the touches first.
     */
    public void runLoop(GameRenderer frame) {
        GameView view = GameView.current();
        boolean added = !view.components.contains(this);
        if (added) {
            view.components.add(this);
        }
        try {
            while (running) {
                view.handleEvents();
                update();
                view.paintComponents(frame.graphics);
                frame.refresh();
            }
        } finally {
            if (added) {
                view.components.remove(this);
            }
        }
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        pressedComponent = null;
        int px = event.getX();
        int py = event.getY();
        downX = px;
        downY = py;
        heldFrames = 0;
        Component[] shown = components.toArray(new Component[0]);
        for (int i = shown.length - 1; i >= 0; i--) {
            Component component = shown[i];
            if (component.isVisible() && component.contains(px, py) && component.onTouchDown(event)) {
                pressedComponent = component;
                return true;
            }
        }
        return false;
    }

    /** A move by 0 is a frame of holding still; the frame that reaches LONG_PRESS_FRAMES is a long press. */
    @Override
    public boolean onTouchMove(TouchEvent event) {
        boolean taken = pressedComponent != null && pressedComponent.onTouchMove(event);
        if (event.getDeltaX() != 0 || event.getDeltaY() != 0) {
            heldFrames = 0;
        } else if (++heldFrames == LONG_PRESS_FRAMES) {
            taken |= onLongPress(event);
        }
        return taken;
    }

    /**
     * The pressed component gets the touch-up and stays recorded until the next touch-down. Then a
     * touch that ended near where it went down is a tap, one that ended moving fast a fling.
     */
    @Override
    public boolean onTouchUp(TouchEvent event) {
        boolean taken = pressedComponent != null && pressedComponent.onTouchUp(event);
        if (Math.abs(event.getX() - downX) < TAP_SLOP && Math.abs(event.getY() - downY) < TAP_SLOP) {
            taken |= onTap(event);
        } else if (Math.abs(event.getDeltaX()) >= FLING_SPEED || Math.abs(event.getDeltaY()) >= FLING_SPEED) {
            taken |= onFling(event);
        }
        return taken;
    }

    /** Gesture hooks (tap and fling come after the touch-up); the base takes none. */
    public boolean onTap(TouchEvent event) {
        return false;
    }

    public boolean onFling(TouchEvent event) {
        return false;
    }

    public boolean onLongPress(TouchEvent event) {
        return false;
    }
}
