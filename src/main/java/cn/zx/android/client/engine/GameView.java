package cn.zx.android.client.engine;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.input.InputManager;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.input.TouchListener;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.ui.Component;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running game: built on the surface's holder (configuration, then the renderer), its thread
 * runs onPrepare, showSplashScreen, loadResources, onCreateScene, gameLoop and onRelease. Each frame
 * of the loop handles the queued touches, updates and paints the shown components into the
 * renderer's back buffer and shows it, paced at GameConfig.frameRate.
 */
public abstract class GameView extends GameThread {
    private static GameView instance = null;
    /** The string table read by loadStrings. */
    private static String[] strings = new String[0];

    /** Size of the drawing area (the design size when GameConfig.fixedSize). */
    public Size screenSize;
    public GameRenderer display;
    /** The renderer's Graphics, drawing into its back buffer. */
    public Graphics painter;
    /** Images by asset name, loaded on first use. */
    public final HashMap<String, Object> images = new Cache() {
        Object load(String name) {
            return Image.load(name);
        }
    };
    /** Sprite animations (.abin) by asset name, loaded on first use. */
    public final HashMap<String, Object> clips = new Cache() {
        Object load(String name) {
            return new SpriteData(name);
        }
    };
    /** The shown top-level components, bottom first; a component's show() adds it and dismiss() removes it. */
    public final List<Object> components = new CopyOnWriteArrayList<Object>();
    protected int launchMode = 0;
    /** Components to show at the next update, on the game thread. */
    public final Vector<Object> pendingShows = new Vector<Object>();
    /** Play scenes kept off the view for reuse; a starting page drops them. */
    public final Vector<Object> cachedScenes = new Vector<Object>();
    /** The shown play scenes (the world layers), refreshed by update() once needChange is set. */
    public final Vector<Object> worldLayers = new Vector<Object>();
    /** Set when the shown play scenes changed. */
    public volatile boolean needChange = false;

    /** Touches queued by the view's thread: {action, x, y} in design coordinates. */
    private final ArrayList<int[]> touches = new ArrayList<int[]>();
    private boolean pressed = false;
    private int lastX;
    private int lastY;

    protected GameView(SurfaceHolder holder) {
        instance = this;
        initEngineConfig();
        display = createRenderer(holder);
        painter = display.graphics;
        screenSize = Size.of(display.backBuffer.getWidth(), display.backBuffer.getHeight());
    }

    public static GameView current() {
        return instance;
    }

    /** Makes the renderer that draws into the holder's surface. */
    public abstract GameRenderer createRenderer(SurfaceHolder holder);

    /** Sets GameConfig; runs before the renderer is made. */
    protected abstract void initEngineConfig();

    protected void onPrepare() {
    }

    protected abstract void showSplashScreen();

    public abstract void loadResources();

    protected abstract void onCreateScene();

    protected abstract void gameLoop();

    public abstract void onRelease();

    @Override
    public final void run() {
        onPrepare();
        showSplashScreen();
        loadResources();
        onCreateScene();
        // Touches made while the game was still loading are dropped.
        synchronized (touches) {
            touches.clear();
        }
        gameLoop();
        onRelease();
    }

    /** Reads the string table asset: an int count, then that many strings. */
    public final void loadStrings(String name) {
        DataReader reader = new DataReader(name);
        try {
            String[] table = new String[reader.readInt()];
            for (int i = 0; i < table.length; i++) {
                table[i] = reader.readString();
            }
            strings = table;
            reader.close();
        } catch (IOException e) {
            Logger.error("strings " + name + ": " + e);
        }
    }

    /** String id of the table loadStrings read. */
    public static String getString(int id) {
        return strings[id];
    }

    /** Sets the screen orientation: 1 portrait, 2 landscape. */
    public final void setOrientation(int mode) {
        GameConfig.orientation = mode;
        final Activity activity = GActivity.getInstance();
        final int requested = mode == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : mode == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (activity != null && activity.getRequestedOrientation() != requested) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.setRequestedOrientation(requested);
                }
            });
        }
    }

    /** Called with a message for the view; args may be null. */
    public void handleMessage(int type, Object[] args) {
    }

    /** Runs the queued requests on the game thread, once per frame before the components update. */
    public void updatePending() {
    }

    /** Called with the action of each touch the view dispatches. */
    public void onTouch(int action) {
    }

    public void update() {
        updatePending();
        while (!pendingShows.isEmpty()) {
            ((Component) pendingShows.remove(0)).show();
        }
        if (needChange) {
            needChange = false;
            worldLayers.clear();
            for (Object item : components) {
                if (item instanceof Scene) {
                    worldLayers.add(item);
                }
            }
        }
        for (Object item : components) {
            if (item instanceof Component) {
                ((Component) item).update();
            }
        }
    }

    /** Paints the shown components, bottom first. */
    public void paintComponents(Graphics graphics) {
        for (Object item : components) {
            if (item instanceof Component) {
                ((Component) item).paint(graphics);
            }
        }
    }

    /** Shows the component at that place in the list (0 is the bottom). */
    public final void addComponentAt(Component component, int index) {
        components.remove(component);
        components.add(Math.min(Math.max(index, 0), components.size()), component);
    }

    /** Queues a touch in surface pixels, mapped to the back buffer through the renderer's rectangles. */
    @Override
    public final void postTouch(int action, float sx, float sy) {
        int x = (int) sx;
        int y = (int) sy;
        Rect dst = GameRenderer.dstRect;
        if (GameConfig.fixedSize && dst != null) {
            Rect src = display.zoom != 1 && GameRenderer.clipRect != null ? GameRenderer.clipRect : GameRenderer.srcRect;
            x = src.left + (int) ((sx - dst.left) * src.width() / dst.width());
            y = src.top + (int) ((sy - dst.top) * src.height() / dst.height());
        }
        synchronized (touches) {
            int last = touches.size() - 1;
            if (action == MotionEvent.ACTION_MOVE && last >= 0 && touches.get(last)[0] == MotionEvent.ACTION_MOVE) {
                touches.get(last)[1] = x;
                touches.get(last)[2] = y;
            } else {
                touches.add(new int[] {action, x, y});
            }
        }
    }

    /**
     * Dispatches the touches queued since the last frame (the moves of a frame come as one). A
     * pressed touch that sent nothing this frame is dispatched as a hold (a move by 0). A stopped
     * game ends its loop here.
     */
    public void handleEvents() {
        if (isStopped()) {
            running = false;
        }
        int[][] queued;
        synchronized (touches) {
            queued = touches.toArray(new int[touches.size()][]);
            touches.clear();
        }
        if (queued.length == 0 && pressed) {
            dispatchTouch(new TouchEvent(MotionEvent.ACTION_MOVE, lastX, lastY, 0, 0));
        }
        for (int[] t : queued) {
            int dx = t[0] == MotionEvent.ACTION_DOWN ? 0 : t[1] - lastX;
            int dy = t[0] == MotionEvent.ACTION_DOWN ? 0 : t[2] - lastY;
            lastX = t[1];
            lastY = t[2];
            pressed = t[0] == MotionEvent.ACTION_DOWN || t[0] == MotionEvent.ACTION_MOVE;
            dispatchTouch(new TouchEvent(t[0], t[1], t[2], dx, dy));
        }
    }

    /**
     * Offers the touch to the shown components, top first, then to the input manager's listeners;
     * the first that takes it ends the dispatch.
     */
    private void dispatchTouch(TouchEvent event) {
        onTouch(event.getAction());
        Object[] shown = components.toArray();
        for (int i = shown.length - 1; i >= 0; i--) {
            // Touch listeners (play scenes) take touches through the input manager only.
            if (shown[i] instanceof Component && !(shown[i] instanceof TouchListener)) {
                Component component = (Component) shown[i];
                boolean taken;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        taken = component.onTouchDown(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        taken = component.onTouchUp(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        taken = component.onTouchMove(event);
                        break;
                    default:
                        taken = false;
                        break;
                }
                if (taken) {
                    return;
                }
            }
        }
        InputManager.getInstance().dispatch(event);
    }

    /** A name-to-object map that loads a missing entry on first get. */
    private abstract static class Cache extends HashMap<String, Object> {
        abstract Object load(String name);

        @Override
        public synchronized Object get(Object key) {
            Object value = super.get(key);
            if (value == null && key instanceof String) {
                value = load((String) key);
                if (value != null) {
                    put((String) key, value);
                }
            }
            return value;
        }
    }
}
