/*
 * Renders an egg-count badge that polls the level map on every draw. The constructor caches the
 * starting count and loads the art. Each draw paints the looping bubble, rebuilds the text when
 * the cached count is stale, and moves the bouncing image one step.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

/**
 * Egg counter with a looping bubble centred in the component, the count near the top right, and a
 * bouncing image while the count is above zero.
 */
public final class CounterBadge extends cn.zx.android.client.engine.ui.Renderer {
    final GamePage owner;
    cn.zx.android.client.engine.Animation bubble = null;
    NumberText countText = null;
    int shownCount = 0;
    Image countImage = null;
    int offsetX = 0;
    int offsetY = 0;
    int stepX = 0;
    int stepY = 0;

    public CounterBadge(GamePage gamePage, cn.zx.android.client.engine.ui.Component component) {
        super(component);
        this.owner = gamePage;
        this.bubble = new cn.zx.android.client.engine.Animation();
        this.bubble.animationData = NinjaGameView.getAnimation(9);
        this.bubble.autoUpdate = true;
        this.bubble.setVisible(true);
        this.bubble.looping = true;
        this.bubble.finished = false;
        // The count is cached so that draw can tell when the level map's value has changed.
        this.shownCount = NinjaGameView.getInstance().levelMap.getEggCount();
        this.countText = new NumberText(String.valueOf(this.shownCount));
        this.countImage = NinjaGameView.getSprite(19);
        this.offsetX = 0;
        this.offsetY = 0;
        this.stepX = 2;
        this.stepY = 2;
    }

    @Override
    public final void draw(Graphics graphics, cn.zx.android.client.engine.ui.Component component) {
        // This is the component's absolute top-left: its position plus its offset plus its bounds
        // origin. The bubble and the image are placed from the centre of that box.
        int i = component.x + component.offsetX + component.bounds.origin.x;
        int i2 = component.y + component.offsetY + component.bounds.origin.y;
        this.bubble.draw(graphics, (component.bounds.size.width / 2) + i, (component.bounds.size.height / 2) + i2);
        this.bubble.nextFrame();
        // The text is rebuilt only when the egg count changes, not on every draw.
        if (NinjaGameView.getInstance().levelMap.getEggCount() != this.shownCount) {
            this.shownCount = NinjaGameView.getInstance().levelMap.getEggCount();
            this.countText.setText(String.valueOf(this.shownCount));
        }
        this.countText.draw(graphics, (i + component.bounds.size.width) - 5, i2 - 5, 24);
        if (this.shownCount > 0) {
            // While the count is zero the image is not drawn, and its offsets stay where they
            // stopped.
            graphics.drawImage(this.countImage, i + (component.bounds.size.width / 2) + this.offsetX, i2 + (component.bounds.size.height / 2) + this.offsetY, 20);
            // Bounce the image diagonally between offsets 0 and 30
            this.offsetX += this.stepX;
            this.offsetY += this.stepY;
            // Only offsetX is tested, but both steps flip together, so offsetY mirrors it. From 0
            // it rises 2 per draw to 30, flips, falls back to 0 and flips again.
            if (this.offsetX >= 30 || this.offsetX <= 0) {
                this.stepX = -this.stepX;
                this.stepY = -this.stepY;
            }
        }
    }
}
