package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.GameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.input.TouchEvent;

/**
 * A dim layer: black over its rectangle (the whole screen unless sized otherwise) at its alpha.
 * While it shows it takes every touch that hits it, so what lies under it cannot be touched. With a fade step it
 * fades out by that much alpha per frame and then stays hidden.
 */
public class Backdrop extends Component {
    private int fadeStep;
    private int fade;

    public Backdrop() {
        bounds.size.width = GameView.current().screenSize.width;
        bounds.size.height = GameView.current().screenSize.height;
    }

    /** The dim level: style sixteenths of full black. */
    public void setStyle(int style) {
        setAlpha(style * 16);
    }

    public void setFadeStep(int step) {
        this.fadeStep = step;
        this.fade = 0;
    }

    @Override
    public void paint(Graphics graphics) {
        if (!isVisible()) {
            return;
        }
        int alpha = shownAlpha();
        if (fadeStep > 0 && alpha > 0) {
            fade += fadeStep;
        }
        if (alpha == 0) {
            return;
        }
        int savedAlpha = graphics.getAlpha();
        int savedColor = graphics.getPaint().getColor();
        graphics.getPaint().setColor(alpha << 24);
        graphics.fillRect(x + offsetX + bounds.origin.x, y + offsetY + bounds.origin.y, bounds.size.width,
                bounds.size.height);
        graphics.getPaint().setColor(savedColor);
        graphics.setAlpha(savedAlpha);
    }

    private int shownAlpha() {
        return Math.max(0, getAlpha() - fade);
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        return isVisible() && shownAlpha() > 0;
    }

    @Override
    public boolean onTouchMove(TouchEvent event) {
        return isVisible() && shownAlpha() > 0;
    }

    @Override
    public boolean onTouchUp(TouchEvent event) {
        return isVisible() && shownAlpha() > 0;
    }
}
