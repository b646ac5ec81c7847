package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;

/**
 * Character show (PAGE_GIRL_SHOW): the chosen character's full portrait (renwu*) over a dimmed
 * screen, with meinvzhanshi.ogg; a tap closes it.
 */
public final class GirlShowPage extends PortraitPage {

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            this.onPause();
        }
    }

    @Override
    public final void buildForeground() {
        this.buildPortrait(NinjaGameView.getInstance().levelMap.getSelectedIndex());
    }
}
