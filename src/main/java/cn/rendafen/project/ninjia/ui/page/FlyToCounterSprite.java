package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.physics.PhysicsWorld;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;

/**
 * Flies an animation from (200, 20) towards a target over ten draws. When the arrival action ends
 * it spends one stamina point and fires the given event.
 */
public final class FlyToCounterSprite extends cn.zx.android.client.engine.ui.Renderer {
    final GamePage owner;
    cn.zx.android.client.engine.Animation flyer = null;
    int remaining = 0;
    int x = 0;
    int y = 0;
    int stepX = 0;
    int stepY = 0;

    public FlyToCounterSprite(GamePage gamePage, cn.zx.android.client.engine.ui.Component component, GameEvent event, int targetX, int targetY) {
        super(component);
        this.owner = gamePage;
        this.flyer = new cn.zx.android.client.engine.Animation(NinjaData.abinFiles[95]);
        this.flyer.setAction(0);
        this.flyer.autoUpdate = true;
        this.flyer.setVisible(false);
        this.flyer.setVisible(true);
        this.flyer.setEvent(event);
        this.flyer.setAction(0);
        this.remaining = 10;
        this.x = 200;
        this.y = 20;
        // Integer division truncates the step. A target x of 95 gives (95 - 200) / 10 = -10, so
        // the flight ends at 100, up to 9 pixels short.
        this.stepX = (targetX - this.x) / this.remaining;
        this.stepY = (targetY - this.y) / this.remaining;
    }

    @Override
    public final void draw(Graphics graphics, cn.zx.android.client.engine.ui.Component component) {
        if (this.flyer.isVisible()) {
            if (this.flyer.actionIndex == 0) {
                // Fly towards the target in equal steps, then switch to the arrival action
                this.x += this.stepX;
                this.y += this.stepY;
                this.flyer.draw(graphics, this.x, this.y);
                this.remaining--;
                this.flyer.nextFrame();
                if (this.remaining <= 0) {
                    this.flyer.setAction(1);
                    this.flyer.looping = false;
                    this.flyer.finished = false;
                }
            } else if (this.flyer.actionIndex == 1) {
                // Once the arrival action finishes, stamina is spent and saved and the event is
                // dispatched. The sprite is then hidden and the owner's button layer is taken out
                // of its parent.
                if (this.flyer.finished) {
                    GameEvent event = this.flyer.getEvent();
                    PhysicsWorld stamina = NinjaGameView.getInstance().stamina;
                    // Leaving the full state starts the recovery timer
                    if (stamina.current == stamina.max) {
                        stamina.recovering = true;
                        stamina.recoverStartTime = System.currentTimeMillis();
                    }
                    stamina.current--;
                    NinjaGameView.getInstance().saveGame();
                    NinjaGameView.getInstance().saveGame();
                    event.getListener().handleEvent(event.getId(), event.getArgs());
                    this.flyer.setVisible(false);
                    this.owner.buttonLayer.parent.components.remove(this.owner.buttonLayer);
                }
                // This runs on every draw of the arrival action, including the one that hides the
                // sprite. After that, the visibility check stops all drawing.
                this.flyer.draw(graphics, this.x, this.y);
                this.flyer.nextFrame();
            }
        }
    }
}
