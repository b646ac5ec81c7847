package cn.zx.android.client.engine;

/**
 * Plays a sprite animation (an .abin clip, SpriteData): nextFrame() steps one frame, from the last
 * back to the first while looping, else the animation stops there as finished. The action picks
 * the entry drawn from each frame (action n draws entry n). An event can ride along for the
 * owner to fire when the animation is done.
 */
public class Animation {
    public SpriteData animationData = null;
    public int actionIndex = 0;
    public boolean looping = false;
    public boolean finished = false;
    /** A finished animation keeps showing its last frame; otherwise it shows nothing. */
    public boolean keepLastFrame = false;
    public boolean visible = true;
    /** nextFrame() advances the frame only while playing and autoUpdate are set. */
    public boolean playing = true;
    public boolean autoUpdate = true;
    /** Draws the frames mirrored left to right. */
    public boolean mirrored = false;
    private int frame = 0;
    private GameEvent event = null;

    public Animation() {
    }

    /** Plays the clip of that asset name, shared through the game's clip cache. */
    public Animation(String abinName) {
        animationData = (SpriteData) GameView.current().clips.get(abinName);
    }

    /** Shows frame index next and plays on from it. */
    public void setFrame(int index) {
        frame = index;
        finished = false;
    }

    /** Starts action index from its first frame. */
    public void setAction(int index) {
        actionIndex = index;
        setFrame(0);
    }

    public void nextFrame() {
        if (!playing || !autoUpdate || finished || animationData == null) {
            return;
        }
        frame++;
        if (frame >= animationData.frames.length) {
            if (looping) {
                frame = 0;
            } else {
                frame = animationData.frames.length - 1;
                finished = true;
            }
        }
    }

    /** Draws the current frame with its reference point at (x,y). */
    public void draw(Graphics g, int x, int y) {
        if (!visible || animationData == null || (finished && !keepLastFrame)) {
            return;
        }
        animationData.drawWithMode(g.getCanvas(), x, y, mirrored, false, frame, actionIndex * 6, 0);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEvent(GameEvent event) {
        this.event = event;
    }

    public GameEvent getEvent() {
        return event;
    }
}
