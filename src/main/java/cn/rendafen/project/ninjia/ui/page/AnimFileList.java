/*
 * Builds and runs the about page through the calls the page framework makes. buildForeground
 * creates the shade, title, board and back button. buildUi sizes and places them from the screen
 * and sprite sizes, and onLeave drops them. The board's renderer reads the package version once,
 * when it is built, and then draws the board, the logo and the version on every frame. The back
 * button raises event 10016 on this page, and handleEvent answers it by leaving for the cover.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * About page (PAGE_ABOUT, kept in NinjaGameView.hudLayer; GamePage.create names it AnimFileList in
 * this package): the title 644 youxiguanyubiaoti and, on the help board 23, the maker's logo 123
 * cplogo with the installed version. Back (170) returns to the cover.
 */
public final class AnimFileList extends ScheduledPage {

    /**
     * These widgets are created in buildForeground, placed in buildUi and cleared in onLeave, so
     * they are non-null only while the page is built.
     */
    Backdrop shade = null;
    Panel title = null;
    Panel board = null;
    Button backButton = null;

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        // The base class handles the event first; this page then adds its own reaction.
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            PageParts.leaveTo(this, PageType.PAGE_MAINCOVER);
        }
    }

    /** The page has nothing that steps. */
    @Override
    public final void advanceFrame() {
    }

    /**
     * Nothing is needed here, because the shade added in buildUi already covers the whole screen.
     */
    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.shade = PageParts.shade(9);
        this.title = PageParts.imagePanel(644);
        this.board = new Panel();
        this.board.renderer = new AboutBoard(this.board);
        this.backButton = PageParts.imageButton(170, GameEvent.create(this, 10016, null));
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image titleImage = NinjaGameView.getSprite(644);
        Image back = NinjaGameView.getSprite(23);
        this.addComponent(this.shade, 0, 0, width, height);
        PageParts.addCentredTitle(this, this.title, 644, 10);
        // The board is centred across the screen and placed 30 pixels below the title image's
        // height. For example, on an 800-wide screen with a 400-wide board and a 60-tall title, it
        // lands at x 200, y 90.
        this.addComponent(this.board, (width - back.getWidth()) / 2, titleImage.getHeight() + 30, back.getWidth(), back.getHeight());
        PageParts.addBottomRight(this, this.backButton, 170, width);
    }

    @Override
    public final void onLeave() {
        // Clearing the references lets the next visit rebuild fresh widgets in buildForeground.
        this.shade = null;
        this.title = null;
        this.board = null;
        this.backButton = null;
    }

    /** The board, the logo and the version name of the installed package. */
    static final class AboutBoard extends Renderer {
        String version = "";

        AboutBoard(Component component) {
            super(component);
            try {
                GActivity activity = GActivity.getInstance();
                // If the package lookup fails, the catch leaves version empty, and the board then
                // shows only "v".
                this.version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (Exception e) {
                this.version = "";
            }
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            // The screen position is the sum of the component's position, its offset and its
            // bounds origin.
            int left = component.x + component.offsetX + component.bounds.origin.x;
            int top = component.y + component.offsetY + component.bounds.origin.y;
            int centerX = left + component.bounds.size.width / 2;
            graphics.drawImage(NinjaGameView.getSprite(23), left, top, 20);
            // The logo is centred across the board, 20 pixels above the board's vertical middle.
            graphics.drawImage(NinjaGameView.getSprite(123), centerX, top + component.bounds.size.height / 2 - 20, 3);
            graphics.setColor(413801);
            graphics.setTextSize(24);
            // The version text is centred across the board, 40 pixels above its bottom edge; a
            // versionName of 1.2 appears as v1.2.
            graphics.drawString("v" + this.version, centerX, top + component.bounds.size.height - 40, 17);
        }
    }
}
