/*
 * Draws the in-game status bar: a background, the player's name, the current stamina count, a
 * countdown while stamina is recovering, and the coin count. Each NumberText gets new text only
 * when its source value differs from the one last drawn. shownCount tracks the stamina count and
 * lastCoins tracks the coins. All values are read on each draw from NinjaGameView and the stamina
 * object captured at construction.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.physics.PhysicsWorld;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Renderer;
import cn.zx.android.client.engine.ui.Component;

public final class CoinStatusPanel extends Renderer {
    final GamePage page;
    /**
     * Holds the stamina reference taken at construction. A later replacement of that field is
     * not seen here.
     */
    PhysicsWorld world = NinjaGameView.getInstance().stamina;
    Image background = null;
    NumberText countText = null;
    NumberText timerText = null;
    NumberText coinText = null;
    int lastCoins = 0;
    int shownCount = 0;
    int unused = 0;
    String lastText = "";

    public CoinStatusPanel(GamePage page, Component widget) {
        super(widget);
        this.page = page;
        this.background = NinjaGameView.getSprite(568);
        this.countText = new NumberText(NinjaGameView.getSprite(499), "0123456789", String.valueOf(this.world.current));
        this.timerText = new NumberText(NinjaGameView.getSprite(511), "0123456789:", String.valueOf("0"));
        // The coin text starts from the balance at construction. Because lastCoins starts at 0,
        // the first draw updates the text whenever the balance is nonzero.
        this.coinText = new NumberText(NinjaGameView.getSprite(315), "0123456789", String.valueOf(NinjaGameView.getInstance().getCoinCount()));
    }

    @Override
    public final void draw(Graphics graphics, Component widget) {
        int x = widget.x + widget.offsetX + widget.bounds.origin.x;
        int y = widget.y + widget.offsetY + widget.bounds.origin.y;
        // The component's own alpha applies, so the page's fades show up.
        graphics.setAlpha(widget.getAlpha());
        graphics.drawImage(this.background, x, y, 20);
        graphics.setColor(16777215);
        graphics.setTextSize(24);
        graphics.getPaint().setTypeface(null);
        graphics.drawString(NinjaGameView.gameData.name, x + 10, y + 5, 20);
        graphics.getPaint().setTypeface(Graphics.defaultTypeface);
        // Comparing with shownCount avoids rebuilding the digit text on every frame. shownCount is
        // also used below to decide whether the timer is shown.
        if (this.shownCount != this.world.current) {
            this.shownCount = this.world.current;
            this.countText.setText(String.valueOf(this.world.current));
        }
        this.countText.draw(graphics, x + 210, y + 10, 20);
        // While recovering, refresh() is called on every draw. The countdown is drawn only while
        // the count shown this frame is below max.
        if (this.world.recovering) {
            String countdown = this.world.getCountdown();
            if (!this.lastText.equals(countdown)) {
                this.timerText.setText(countdown);
            }
            this.world.refresh();
            if (this.shownCount < this.world.max) {
                this.timerText.draw(graphics, x + 180, y + 36, 20);
            }
        }
        // getCoinCount is called on each draw, so coins added elsewhere, such as by a purchase,
        // show on the next frame.
        if (this.lastCoins != NinjaGameView.getInstance().getCoinCount()) {
            this.lastCoins = NinjaGameView.getInstance().getCoinCount();
            this.coinText.setText(String.valueOf(this.lastCoins));
        }
        this.coinText.draw(graphics, x + 28, y + 36, 20);
    }
}
