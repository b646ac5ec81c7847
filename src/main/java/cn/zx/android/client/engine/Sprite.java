package cn.zx.android.client.engine;

import android.graphics.Canvas;

/**
 * A scene entity: position and velocity, a box relative to the position, an optional .abin clip
 * with its frame, scale and rotation, a draw layer, and a lifetime after which it is removed.
 * The scene calls update() once per frame and draw() once per paint; a removed sprite is released
 * and dropped by the scene.
 */
public class Sprite {
    public float X;
    public float Y;
    public float vx;
    public float vy;
    /** {left, top, right, bottom} relative to X, Y */
    public int[] bounds = new int[4];
    public int[] drawBox = new int[4];
    public boolean removed = false;
    public SpriteData animation = null;
    public int frame = 0;
    public float scale = 1.0f;
    protected int offsetX = 0;
    protected int offsetY = 0;
    protected int pivotX = 0;
    protected int pivotY = 0;
    protected int colorMode = 0;
    public int layer = 0;
    public boolean visible = true;
    public boolean collidable = true;
    public boolean touchable = true;
    public boolean persistent = false;
    public boolean topmost = false;
    public boolean sliceable = false;
    /** draws itself at its own coordinates: draw() gets 0, 0 */
    public boolean customDraw = false;
    public int[] params = null;
    private int rotation = 0;
    private boolean enabled = true;
    /** updates left before removal; 0 means no limit */
    private int lifetime = 0;

    public Sprite() {
    }

    public Sprite(String abinName) {
        animation = (SpriteData) GameView.current().clips.get(abinName);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getAngle() {
        return rotation;
    }

    public void setAngle(int angle) {
        rotation = angle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(int x, int y) {
        X = x;
        Y = y;
    }

    /**
     * A positive life removes the sprite after that many updates. Zero gives an animated sprite one
     * pass of its clip's frames and leaves any other sprite without a limit.
     */
    public void setLifetime(int life) {
        if (life <= 0 && animation != null) {
            life = animation.frames.length;
        }
        lifetime = Math.max(life, 0);
    }

    /** the box follows the current frame's extent at the current scale */
    public void updateBounds() {
        if (animation == null || frame >= animation.frames.length) {
            return;
        }
        bounds[0] = (int) (animation.frameMinX[frame] * scale);
        bounds[1] = (int) (animation.frameMinY[frame] * scale);
        bounds[2] = (int) (animation.frameMaxX[frame] * scale);
        bounds[3] = (int) (animation.frameMaxY[frame] * scale);
    }

    public void move() {
        X += vx;
        Y += vy;
    }

    public void updateState() {
    }

    public void updateScale() {
    }

    /** advances a timed clip one frame, holding on its last frame */
    public void tick() {
        if (lifetime > 0 && animation != null && frame < animation.frames.length - 1) {
            frame++;
        }
    }

    public void update() {
        if (!enabled) {
            return;
        }
        move();
        updateState();
        updateScale();
        tick();
        if (lifetime > 0 && --lifetime == 0) {
            removed = true;
        }
    }

    protected void draw(Graphics g, int x, int y) {
        if (animation == null) {
            return;
        }
        if (rotation != 0) {
            animation.setRotation(rotation);
        }
        Canvas canvas = g.getCanvas();
        canvas.save();
        if (scale != 1.0f) {
            canvas.scale(scale, scale, x, y);
        }
        animation.draw(canvas, x + offsetX, y + offsetY, pivotX, pivotY, frame, 0, colorMode);
        canvas.restore();
    }

    public void release() {
        animation = null;
    }
}
