/*
 * Moves a sprite by its velocity on each move and can mark it removed once it has fully left the
 * screen across an edge chosen in bounceMask. The removal check runs only when checkBounds is
 * called, and it reads the screen size from the game view on each call.
 */
package cn.rendafen.project.ninjia.flight;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Sprite;

public class BoundedSprite extends Sprite {
    // bits 1, 2, 4, 8: remove the sprite once it leaves past the top, bottom, left or right edge
    public int bounceMask = 13;

    public BoundedSprite() {
        this.layer = 1;
    }

    protected final void checkBounds() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        // Each test needs the sprite's bounds to lie wholly past the edge and its velocity to not
        // point back toward the screen, so a sprite that is off screen and standing still is also
        // removed.
        if ((this.bounceMask & 1) != 0
                && this.Y + this.bounds[3] < 0.0f
                && this.vy <= 0.0f) {
            this.removed = true;
        }
        if ((this.bounceMask & 2) != 0
                && this.Y + this.bounds[1] > ((float) height)
                && this.vy >= 0.0f) {
            this.removed = true;
        }
        if ((this.bounceMask & 4) != 0
                && this.X + this.bounds[2] < 0.0f
                && this.vx <= 0.0f) {
            this.removed = true;
        }
        if ((this.bounceMask & 8) != 0
                && this.X + this.bounds[0] > ((float) width)
                && this.vx >= 0.0f) {
            this.removed = true;
        }
    }

    @Override
    public void move() {
        if (this.vx != 0.0f) {
            this.X += this.vx;
        }
        if (this.vy != 0.0f) {
            this.Y += this.vy;
        }
    }
}
