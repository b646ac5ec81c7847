package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;

/**
 * A character's full portrait (renwu*) over a dimmed screen, with meinvzhanshi.ogg; a tap on it
 * fires 10016, which the page handles.
 */
public abstract class PortraitPage extends GamePage {

    protected Backdrop shade = null;
    protected Button portrait = null;

    /** Plays the show sound and builds the shade and the portrait of the given character. */
    protected final void buildPortrait(int character) {
        SoundManager.getInstance().play(51);
        this.shade = PageParts.shade(9);
        this.portrait = new Button();
        this.portrait.renderer = new CenteredImage(this.portrait, NinjaGameView.getSprite(NinjaData.portraitIds[character]));
        this.portrait.setOnClick(GameEvent.create(this, 10016, null));
    }

    @Override
    public final void buildBackground() {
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
