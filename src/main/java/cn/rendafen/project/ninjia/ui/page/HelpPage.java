/*
 * Builds a dimmed screen with the title, the help board, a tappable picture over the board and a
 * strip of page dots, and keeps the index of the shown picture in shown. A tap on the picture
 * sends 10016 back to handleEvent, which calls advanceFrame to step the index and swap the
 * picture's image. PageDots reads the same index each time it draws. Back sends 10017 to leave,
 * which a subclass may override. onLeave drops every component, so buildForeground must run again
 * before buildUi.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Help (PAGE_HELP, kept in NinjaGameView.hudLayer): the title 641 youxibangzhu and the help
 * pictures bangzhu1-8 on the help board 23, one at a time with page dots (24, current 25). A tap
 * on the picture shows the next one; back (170) returns to the cover.
 */
public class HelpPage extends ScheduledPage {

    /**
     * Sprite ids in showing order; the array length sets both the wrap-around in advanceFrame and
     * how many dots PageDots draws.
     */
    static final int[] PICTURES = {12, 15, 16, 17, 18, 20, 21, 22};

    /**
     * Index into PICTURES; buildForeground resets it to 0, so the help always opens on the first
     * picture.
     */
    int shown = 0;
    Backdrop shade = null;
    Panel title = null;
    Panel board = null;
    Button picture = null;
    Panel dots = null;
    Button backButton = null;

    /** Leaves the help: back to the cover. */
    void leave() {
        PageParts.leaveTo(this, PageType.PAGE_MAINCOVER);
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        // 10016 comes from a tap on the picture, 10017 from the back button.
        if (eventId == 10016) {
            this.advanceFrame();
        } else if (eventId == 10017) {
            this.leave();
        }
    }

    /**
     * Shows the next picture, after the last one the first again.
     */
    @Override
    public final void advanceFrame() {
        // With eight pictures, shown 7 becomes (7 + 1) % 8 = 0.
        this.shown = (this.shown + 1) % PICTURES.length;
        // After onLeave the picture is gone, so only the index moves.
        if (this.picture != null) {
            ((CenteredImage) this.picture.renderer).image = NinjaGameView.getSprite(PICTURES[this.shown]);
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.shown = 0;
        this.shade = PageParts.shade(9);
        this.title = PageParts.imagePanel(641);
        this.board = PageParts.imagePanel(23);
        this.picture = new Button();
        this.picture.renderer = new CenteredImage(this.picture, NinjaGameView.getSprite(PICTURES[0]));
        this.picture.setOnClick(GameEvent.create(this, 10016, null));
        this.dots = new Panel();
        this.dots.renderer = new PageDots(this, this.dots);
        this.backButton = PageParts.imageButton(170, GameEvent.create(this, 10017, null));
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image titleImage = NinjaGameView.getSprite(641);
        Image back = NinjaGameView.getSprite(23);
        int left = (width - back.getWidth()) / 2;
        // The board sits 20 px under the title but rises so that 45 px stay below it for the dots
        // (5 px gap plus 40 px height); with a 480 px screen, a 60 px title and a 380 px board,
        // top = min(80, 55) = 55.
        int top = Math.min(titleImage.getHeight() + 20, height - back.getHeight() - 45);
        this.addComponent(this.shade, 0, 0, width, height);
        PageParts.addCentredTitle(this, this.title, 641, 10);
        this.addComponent(this.board, left, top, back.getWidth(), back.getHeight());
        // The picture covers exactly the board's rectangle.
        this.addComponent(this.picture, left, top, back.getWidth(), back.getHeight());
        this.addComponent(this.dots, left, top + back.getHeight() + 5, back.getWidth(), 40);
        PageParts.addBottomRight(this, this.backButton, 170, width);
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.title = null;
        this.board = null;
        this.picture = null;
        this.dots = null;
        this.backButton = null;
    }

    /** One dot per picture, the shown one larger. */
    static final class PageDots extends Renderer {
        final HelpPage page;

        PageDots(HelpPage page, Component component) {
            super(component);
            this.page = page;
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            int centerX = component.x + component.offsetX + component.bounds.origin.x + component.bounds.size.width / 2;
            int centerY = component.y + component.offsetY + component.bounds.origin.y + component.bounds.size.height / 2;
            // Dots are 50 px apart and centred: with eight pictures the first is 175 px left of
            // centre and the last 175 px right.
            int first = centerX - (PICTURES.length - 1) * 25;
            for (int i = 0; i < PICTURES.length; i++) {
                graphics.drawImage(NinjaGameView.getSprite(i == this.page.shown ? 25 : 24), first + i * 50, centerY, 3);
            }
        }
    }
}
