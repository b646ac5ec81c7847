package cn.zx.android.client.engine.manager;

import cn.zx.android.client.engine.screen.Screen;

/** Releases screens that are done with. */
public final class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        return instance;
    }

    /** Takes the screen off the game view and drops its components. */
    public void release(Screen screen) {
        screen.dismiss();
        screen.components.clear();
        screen.pressedComponent = null;
    }
}
