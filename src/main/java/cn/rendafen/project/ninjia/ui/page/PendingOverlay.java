package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Notice laid over the victory page while the progress model has something pending (a stage or
 * chapter just unlocked): the unlock banner 303 jiesuo, blinking at the bottom of the screen.
 */
public final class PendingOverlay extends Panel {

    public PendingOverlay() {
        this.renderer = new Banner(this);
    }

    static final class Banner extends Renderer {
        final Image banner;
        int frame = 0;

        Banner(Component component) {
            super(component);
            this.banner = NinjaGameView.getSprite(303);
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            this.frame++;
            // Shown for 15 frames out of every 20.
            if (this.frame % 20 < 15) {
                graphics.drawImage(this.banner, NinjaGameView.getInstance().screenSize.width / 2, NinjaGameView.getInstance().screenSize.height, 33);
            }
        }
    }
}
