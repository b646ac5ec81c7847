package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.input.TouchEvent;

/**
 * A component that fires its click event when a touch goes down and up on it, with a click sound.
 * A disabled button still takes the touches that hit it but fires nothing.
 */
public class Button extends Panel {
    /** click.ogg */
    public static final int DEFAULT_CLICK_SOUND = 14;

    private GameEvent onClick;
    private boolean enabled = true;
    private boolean pressed;
    private boolean selected;
    private int touchPadding;
    private int clickSound = DEFAULT_CLICK_SOUND;

    public void setOnClick(GameEvent event) {
        this.onClick = event;
    }

    public void disable() {
        enabled = false;
        pressed = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Widens the touch area by padding pixels on every side. */
    public void setTouchPadding(int padding) {
        this.touchPadding = padding;
    }

    /** The sound id played on a click. */
    public void setClickSound(int soundId) {
        this.clickSound = soundId;
    }

    /** Makes the renderer rebuild what it caches. */
    public void refresh() {
        if (renderer != null) {
            renderer.state.dirty = true;
        }
    }

    @Override
    public boolean contains(int px, int py) {
        int l = left() - touchPadding;
        int t = top() - touchPadding;
        return super.contains(px, py) || (px >= l && py >= t && px < l + bounds.size.width + 2 * touchPadding
                && py < t + bounds.size.height + 2 * touchPadding);
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        pressed = enabled;
        return true;
    }

    @Override
    public boolean onTouchMove(TouchEvent event) {
        pressed = enabled && contains(event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onTouchUp(TouchEvent event) {
        boolean hit = pressed && contains(event.getX(), event.getY());
        pressed = false;
        if (hit) {
            click();
        }
        return true;
    }

    /** Plays the click sound and delivers the click event to its listener. */
    protected void click() {
        SoundManager.getInstance().play(clickSound);
        if (onClick != null) {
            onClick.getListener().handleEvent(onClick.getId(), onClick.getArgs());
        }
    }
}
