package cn.zx.android.client.engine;

import cn.zx.android.client.engine.input.InputManager;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.input.TouchListener;
import cn.zx.android.client.engine.screen.Screen;
import cn.zx.android.client.engine.task.Task;

import java.util.Vector;

/**
 * A play field shown as a top-level layer, which the game loop updates each frame: its entities
 * are updated by updateEntities and painted by layer between the background and the overlay, its
 * tasks are ticked by updateTasks, and while it is shown it takes the touches that the shown
 * components leave. Sprites added while the entities are iterated join them at the next update.
 */
public abstract class Scene extends Screen implements TouchListener {
    public int levelId;
    public boolean active = true;
    /** frames since the last state change; the subclass resets it */
    protected int stateFrame = 0;
    public int tickCount = 0;
    protected boolean firstDraw = true;
    public Vector<Sprite> entities = new Vector<>();
    protected Vector<Task> tasks = new Vector<>();
    private final Vector<Sprite> pending = new Vector<>();
    private boolean updateRequested = false;

    public Scene(int levelIndex) {
        levelId = levelIndex;
        loadResources();
        initLevel();
    }

    /** Shown, the scene also takes the touches that the shown components leave. */
    @Override
    public void show() {
        super.show();
        InputManager.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        InputManager.getInstance().removeListener(this);
        super.onPause();
    }

    public final void add(Sprite sprite) {
        if (!entities.contains(sprite) && !pending.contains(sprite)) {
            pending.add(sprite);
        }
    }

    /** asks for one entity update at the next paint, for states whose update() only ticks tasks */
    public final void setUpdateRequested(boolean updateRequested) {
        this.updateRequested = updateRequested;
    }

    /**
     * With moving set, runs the spawn script and updates every entity; in either case the sprites
     * added meanwhile join and the removed ones are released.
     */
    protected final void updateEntities(boolean moving) {
        entities.addAll(pending);
        pending.clear();
        if (moving) {
            processSpawns();
            for (int i = 0; i < entities.size(); i++) {
                entities.get(i).update();
            }
        }
        entities.addAll(pending);
        pending.clear();
        for (int i = entities.size() - 1; i >= 0; i--) {
            Sprite sprite = entities.get(i);
            if (sprite.removed) {
                entities.remove(i);
                sprite.release();
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        if (updateRequested) {
            updateRequested = false;
            updateEntities(true);
        }
        drawBlank(g);
        drawBackground(g);
        int top = 0;
        for (Sprite sprite : entities) {
            top = Math.max(top, sprite.layer);
        }
        for (int layer = 0; layer <= top; layer++) {
            for (int i = 0; i < entities.size(); i++) {
                Sprite sprite = entities.get(i);
                if (sprite.layer == layer && sprite.visible && !sprite.removed) {
                    if (sprite.customDraw) {
                        sprite.draw(g, 0, 0);
                    } else {
                        sprite.draw(g, (int) sprite.X, (int) sprite.Y);
                    }
                }
            }
        }
        drawOverlay(g);
    }

    public abstract void updateTasks();

    protected abstract void processSpawns();

    protected abstract void loadResources();

    protected abstract void initLevel();

    protected abstract void drawBlank(Graphics g);

    protected abstract void drawBackground(Graphics g);

    protected abstract void drawOverlay(Graphics g);

    public abstract boolean onTouchDown(TouchEvent event);

    public abstract boolean onTouchMove(TouchEvent event);

    public abstract boolean onTouchHold(TouchEvent event);

    public abstract boolean onTouchUp(TouchEvent event);

    public abstract boolean onTouchCancel(TouchEvent event);
}
