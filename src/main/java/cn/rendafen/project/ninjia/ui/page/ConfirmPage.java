/*
 * Shows a dimmed modal: a notice image with two buttons below it, the whole block centred
 * vertically. Each button raises an event on this page, 10016 for ok and 10017 for cancel.
 * handleEvent closes the page through onPause in both cases. For ok, it then passes the
 * constructor's GameEvent straight to that event's listener.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Panel;

/**
 * Restart confirmation over the pause menu when stamina is low: the stamina notice 561 tilihuifu2
 * with ok (450 queding) and cancel (452 quxiao). Ok closes the page and fires the event it was
 * given; cancel only closes it.
 */
public final class ConfirmPage extends GamePage {

    /**
     * Ok dereferences this event directly, so it must not be null.
     */
    final GameEvent confirmEvent;
    Backdrop shade = null;
    Panel notice = null;
    Button okButton = null;
    Button cancelButton = null;

    public ConfirmPage(GameEvent confirmEvent) {
        this.confirmEvent = confirmEvent;
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            // The page closes before the confirmed action runs.
            this.onPause();
            this.confirmEvent.getListener().handleEvent(this.confirmEvent.getId(), this.confirmEvent.getArgs());
        } else if (eventId == 10017) {
            this.onPause();
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.shade = PageParts.shade(10);
        this.notice = PageParts.imagePanel(561);
        this.okButton = PageParts.imageButton(450, GameEvent.create(this, 10016, null));
        this.cancelButton = PageParts.imageButton(452, GameEvent.create(this, 10017, null));
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image notice = NinjaGameView.getSprite(561);
        Image ok = NinjaGameView.getSprite(450);
        // The block is the notice height, a 10-pixel gap and the button height. For a 480-tall
        // screen, a 200-tall notice and 60-tall buttons, top is (480 - 270) / 2 = 105 and the
        // buttons sit at 315.
        int top = (height - notice.getHeight() - ok.getHeight() - 10) / 2;
        this.addComponent(this.shade, 0, 0, width, height);
        this.addComponent(this.notice, (width - notice.getWidth()) / 2, top, notice.getWidth(), notice.getHeight());
        int buttonY = top + notice.getHeight() + 10;
        // Ok ends 20 pixels left of centre and cancel starts 20 pixels right of it. Both take the
        // ok sprite's size.
        this.addComponent(this.okButton, width / 2 - ok.getWidth() - 20, buttonY, ok.getWidth(), ok.getHeight());
        this.addComponent(this.cancelButton, width / 2 + 20, buttonY, ok.getWidth(), ok.getHeight());
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.notice = null;
        this.okButton = null;
        this.cancelButton = null;
    }
}
