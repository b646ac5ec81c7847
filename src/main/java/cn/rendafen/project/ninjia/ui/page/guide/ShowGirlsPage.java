package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.page.CenteredImage;
import cn.rendafen.project.ninjia.ui.page.GamePage;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;

/**
 * Shows the characters (PAGE_SHOWGIRLS): the six full portraits renwu1-6 one after another over a
 * dimmed screen, with meinvzhanshi.ogg; each tap shows the next, and the page closes after the
 * last.
 */
public final class ShowGirlsPage extends GamePage {

    static final int CHARACTERS = 6;

    int shown = 0;
    Backdrop shade = null;
    Button portrait = null;

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016 && this.portrait != null) {
            this.shown++;
            if (this.shown < CHARACTERS) {
                ((CenteredImage) this.portrait.renderer).image = NinjaGameView.getSprite(NinjaData.portraitIds[this.shown]);
            } else {
                this.onPause();
            }
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        SoundManager.getInstance().play(51);
        this.shown = 0;
        this.shade = new Backdrop();
        this.shade.setStyle(9);
        this.portrait = new Button();
        this.portrait.renderer = new CenteredImage(this.portrait, NinjaGameView.getSprite(NinjaData.portraitIds[0]));
        this.portrait.setOnClick(GameEvent.create(this, 10016, null));
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        this.addComponent(this.shade, 0, 0, width, height);
        this.addComponent(this.portrait, 0, 0, width, height);
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.portrait = null;
    }
}
