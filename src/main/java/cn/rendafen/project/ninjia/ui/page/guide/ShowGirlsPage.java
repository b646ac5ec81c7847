package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.page.CenteredImage;
import cn.rendafen.project.ninjia.ui.page.PortraitPage;

/**
 * Shows the characters (PAGE_SHOWGIRLS): the six full portraits renwu1-6 one after another over a
 * dimmed screen, with meinvzhanshi.ogg; each tap shows the next, and the page closes after the
 * last.
 */
public final class ShowGirlsPage extends PortraitPage {

    static final int CHARACTERS = 6;

    int shown = 0;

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
    public final void buildForeground() {
        this.shown = 0;
        this.buildPortrait(0);
    }
}
