package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.input.TouchEvent;

/** A plain component that holds a renderer. Flags: 1 = it covers the whole screen, 8 = it takes the touches that hit it. */
public class Panel extends Component {
    public static final int FLAG_FULL_SCREEN = 1;
    public static final int FLAG_TOUCHABLE = 8;

    private int flags;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public boolean contains(int px, int py) {
        return (flags & FLAG_FULL_SCREEN) != 0 || super.contains(px, py);
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        return (flags & FLAG_TOUCHABLE) != 0;
    }

    @Override
    public boolean onTouchMove(TouchEvent event) {
        return (flags & FLAG_TOUCHABLE) != 0;
    }

    @Override
    public boolean onTouchUp(TouchEvent event) {
        return (flags & FLAG_TOUCHABLE) != 0;
    }
}
