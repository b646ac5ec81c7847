package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;

/**
 * Character show (PAGE_GIRL_SHOW): the chosen character's full portrait (renwu*) over a dimmed
 * screen, with meinvzhanshi.ogg; a tap closes it.
 */
public final class GirlShowPage extends GamePage {

    Backdrop shade = null;
    Button portrait = null;

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            this.onPause();
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        SoundManager.getInstance().play(51);
        this.shade = new Backdrop();
        this.shade.setStyle(9);
        this.portrait = new Button();
        int character = NinjaGameView.getInstance().levelMap.getSelectedIndex();
        this.portrait.renderer = new CenteredImage(this.portrait, NinjaGameView.getSprite(NinjaData.portraitIds[character]));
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
