/*
 * Shows a sequence of pictures on a board, one per tap, then ends the guide step. buildBackground
 * creates the tap event, buildForeground builds the shade, board and picture and binds that event
 * to the picture, and buildUi centres them on the screen. nextEvent must exist before
 * buildForeground binds it, or the picture has no click event. handleEvent advances shown through
 * images and hands over to GuideHintPage.finishStep after the last one. onLeave drops the widgets,
 * so handleEvent then ignores further taps.
 */
package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.page.CenteredImage;
import cn.rendafen.project.ninjia.ui.page.GamePage;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;

/**
 * Tutorial step that shows help pictures (bangzhu*) one after another on the help board 23 over
 * the frozen scene. Each tap shows the next picture; after the last one the guide moves on and
 * play resumes.
 */
public final class GuideStepPage extends GamePage {

    /**
     * Sprite ids in display order; there must be at least one, because buildForeground reads index
     * 0.
     */
    final int[] images;
    int shown = 0;
    GameEvent nextEvent = null;
    Backdrop shade = null;
    Panel board = null;
    Button picture = null;

    public GuideStepPage(int[] images) {
        this.images = images;
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        // With three ids, the first two taps show ids[1] and ids[2], and the third makes shown 3
        // and finishes the step.
        if (eventId == 10016 && this.picture != null) {
            this.shown++;
            if (this.shown < this.images.length) {
                ((CenteredImage) this.picture.renderer).image = NinjaGameView.getSprite(this.images[this.shown]);
            } else {
                GuideHintPage.finishStep(this);
            }
        }
    }

    @Override
    public final void buildBackground() {
        this.nextEvent = GameEvent.create(this, 10016, null);
    }

    @Override
    public final void buildForeground() {
        // Reset so that a rebuilt page starts again at the first picture.
        this.shown = 0;
        this.shade = new Backdrop();
        this.shade.setStyle(9);
        this.board = new Panel();
        this.board.renderer = new ImageRenderer(this.board, NinjaGameView.getSprite(23));
        this.picture = new Button();
        this.picture.renderer = new CenteredImage(this.picture, NinjaGameView.getSprite(this.images[0]));
        this.picture.setOnClick(this.nextEvent);
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image back = NinjaGameView.getSprite(23);
        // The board is centred using sprite 23's size; for example, an 800-wide screen and a
        // 400-wide board give left 200.
        int left = (width - back.getWidth()) / 2;
        int top = (height - back.getHeight()) / 2;
        this.addComponent(this.shade, 0, 0, width, height);
        this.addComponent(this.board, left, top, back.getWidth(), back.getHeight());
        // The picture covers the board's whole rectangle, so a tap anywhere on the board advances.
        this.addComponent(this.picture, left, top, back.getWidth(), back.getHeight());
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.board = null;
        this.picture = null;
    }
}
