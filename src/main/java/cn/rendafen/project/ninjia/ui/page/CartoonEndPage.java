/*
 * Plays the clips listed in NinjaData.stageClearComicAnimIds in turn on one full-screen button.
 * buildForeground resets to clip 0 and loads it. On each frame, the button's renderer draws the
 * current animation, advances it and counts the frame. advanceFrame moves to the next clip in two
 * cases: the renderer sees the clip finished after at least MIN_FRAMES, or a tap raises event
 * 10016. After the last clip, the page closes itself, clears the hud layer and opens the cover.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Ending cartoon after the final stage (PAGE_SCNENEOVERCARTOON, kept in NinjaGameView.hudLayer):
 * the four clips guoguanmanhua1-4.abin, one after another on a black screen, each for at least
 * three seconds or until a tap; after the last one the game returns to the cover.
 */
public final class CartoonEndPage extends ScheduledPage {

    /**
     * This is the number of drawn frames a clip must last. A clip that finishes earlier holds its
     * last frame until the count is reached.
     */
    static final int MIN_FRAMES = 75;

    /**
     * clip indexes stageClearComicAnimIds, and clipFrames counts frames since startClip last reset
     * it.
     */
    int clip = 0;
    int clipFrames = 0;
    Animation cartoon = null;
    Button screen = null;

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            this.advanceFrame();
        }
    }

    /**
     * Moves on to the next clip, or back to the cover after the last one.
     */
    @Override
    public final void advanceFrame() {
        this.clip++;
        // While clips remain, the next one loads. Past the last one, the page leaves only if
        // screen is set; onLeave clears it, so later calls do nothing more.
        if (this.clip < NinjaData.stageClearComicAnimIds.length) {
            this.startClip();
        } else if (this.screen != null) {
            this.onPause();
            NinjaGameView.getInstance().hudLayer = null;
            NinjaGameView.getInstance().notifyLayersChanged();
            open(PageType.PAGE_MAINCOVER, null);
        }
    }

    final void startClip() {
        this.clipFrames = 0;
        // Each clip gets a new Animation, built from the abin file whose index the id list gives.
        this.cartoon = new Animation(NinjaData.abinFiles[NinjaData.stageClearComicAnimIds[this.clip]]);
        // Turning off looping lets finished become true, and keeping the last frame holds that
        // picture on screen while MIN_FRAMES runs out.
        this.cartoon.looping = false;
        this.cartoon.keepLastFrame = true;
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.clip = 0;
        this.startClip();
        this.screen = new Button();
        this.screen.renderer = new ClipRenderer(this, this.screen);
        this.screen.setOnClick(GameEvent.create(this, 10016, null));
    }

    @Override
    public final void buildUi() {
        this.addComponent(this.screen, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
    }

    @Override
    public final void onLeave() {
        this.screen = null;
        this.cartoon = null;
    }

    static final class ClipRenderer extends Renderer {
        final CartoonEndPage page;

        ClipRenderer(CartoonEndPage page, Component component) {
            super(component);
            this.page = page;
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            // The screen is cleared before every frame, so the clip is drawn on black.
            graphics.fillScreen(0);
            Animation cartoon = this.page.cartoon;
            if (cartoon == null) {
                return;
            }
            cartoon.draw(graphics, component.bounds.size.width / 2, component.bounds.size.height / 2);
            // The draw call itself advances the clip and the counter, so playback speed follows
            // the drawing rate. A tap goes through handleEvent and skips without waiting for
            // MIN_FRAMES.
            cartoon.nextFrame();
            this.page.clipFrames++;
            if (cartoon.finished && this.page.clipFrames >= MIN_FRAMES) {
                this.page.advanceFrame();
            }
        }
    }
}
