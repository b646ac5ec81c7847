/*
 * Draws ten prizes from the view's shared prize sequence when the page is constructed and shows
 * them on a centred board. On the claim click it applies each prize's bonuses, unlocks, gold and
 * props to the game state and then saves once. The prizes are fixed in the constructor, so
 * redrawing the board never changes them, and the shared cursor read through getSeedCheck moves on
 * by one per prize.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.data.ItemInfo;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Ten-egg draw (opened by the lottery after ten eggs are spent): ten prizes taken in turn from the
 * view's prize sequence, as the single-draw wheel takes one, shown as icons in frames (91) on the
 * board 282 under the title 89. Claim (378 lingqu) grants all ten, saves and closes the page.
 */
public final class TenDrawLayer extends GamePage {

    static final int DRAWS = 10;

    /**
     * Item ids of the ten prizes in draw order; PrizeBoard shows them and the claim handler grants
     * them in this same order.
     */
    final int[] prizes = new int[DRAWS];
    Backdrop shade = null;
    Panel title = null;
    Panel board = null;
    Button claimButton = null;

    public TenDrawLayer() {
        NinjaGameView view = NinjaGameView.getInstance();
        for (int i = 0; i < DRAWS; i++) {
            int[] sequence = view.getSpawnSequence();
            // A used-up sequence is rebuilt, as for the wheel.
            if (view.getSeedCheck() >= sequence.length) {
                view.buildSpawnSequence();
                sequence = view.getSpawnSequence();
            }
            this.prizes[i] = sequence[view.getSeedCheck()];
            view.setSeedCheck(view.getSeedCheck() + 1);
        }
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            NinjaGameView view = NinjaGameView.getInstance();
            for (int i = 0; i < DRAWS; i++) {
                int itemId = this.prizes[i];
                ItemInfo item = ItemInfo.get(itemId);
                view.setLifeBonus(item.lifeBonus);
                view.setPowerBonus(item.powerBonus);
                view.setSpeedBonus(item.speedBonus);
                if (item.unlockId > 0) {
                    view.levelMap.unlock(item.unlockId);
                }
                view.setCoinCount(view.getCoinCount() + item.gold);
                if (item.gold > 0) {
                    Analytics.track("购买金币", item.gold, item.gold);
                }
                // A prop type of 0 means the item carries no prop; otherwise the slot is the type
                // minus one, so type 3 with count 2 becomes addProp(2, 2).
                if (ItemInfo.getPropType(itemId) != 0) {
                    view.addProp(ItemInfo.getPropType(itemId) - 1, ItemInfo.getPropCount(itemId));
                }
            }
            // The sound, the close and a single save come after the loop, so all ten grants are
            // stored together.
            SoundManager.getInstance().play(38);
            this.onPause();
            view.saveGame();
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.shade = PageParts.shade(9);
        this.title = PageParts.imagePanel(89);
        this.board = new Panel();
        this.board.renderer = new PrizeBoard(this, this.board);
        this.claimButton = PageParts.imageButton(378, GameEvent.create(this, 10016, null));
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        Image back = NinjaGameView.getSprite(282);
        // The board is centred on screen: with width 800 and a 600-wide board, left is 100.
        int left = (width - back.getWidth()) / 2;
        int top = (height - back.getHeight()) / 2;
        this.addComponent(this.shade, 0, 0, width, height);
        this.addComponent(this.board, left, top, back.getWidth(), back.getHeight());
        PageParts.addCentredTitle(this, this.title, 89, top + 10);
        Image claim = NinjaGameView.getSprite(378);
        // The claim button is centred horizontally with its bottom edge 20 pixels above the
        // board's bottom edge.
        this.addComponent(this.claimButton, (width - claim.getWidth()) / 2, top + back.getHeight() - claim.getHeight() - 20, claim.getWidth(), claim.getHeight());
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.title = null;
        this.board = null;
        this.claimButton = null;
    }

    /** The board with the ten prizes in two rows of five, each icon in a frame over its name. */
    static final class PrizeBoard extends Renderer {
        final TenDrawLayer page;

        PrizeBoard(TenDrawLayer page, Component component) {
            super(component);
            this.page = page;
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            int left = component.x + component.offsetX + component.bounds.origin.x;
            int top = component.y + component.offsetY + component.bounds.origin.y;
            int centerX = left + component.bounds.size.width / 2;
            graphics.drawImage(NinjaGameView.getSprite(282), left, top, 20);
            Image frame = NinjaGameView.getSprite(91);
            graphics.setColor(16777215);
            graphics.setTextSize(18);
            for (int i = 0; i < DRAWS; i++) {
                // i % 5 - 2 runs from -2 to 2, so each row of five is centred on the board; with
                // an 80-pixel frame the step is 94 pixels and prize 0 sits 188 pixels left of
                // centre.
                int x = centerX + (i % 5 - 2) * (frame.getWidth() + 14);
                // Prizes 0 to 4 form the first row, 140 pixels below the board top, and prizes 5
                // to 9 the second, one frame height plus 30 pixels lower.
                int y = top + 140 + (i / 5) * (frame.getHeight() + 30);
                graphics.drawImage(frame, x, y, 3);
                graphics.drawImage(NinjaGameView.getSprite(ItemInfo.getIconId(this.page.prizes[i])), x, y, 3);
                // The name goes just under the frame, 2 pixels below its lower edge.
                graphics.drawString(ItemInfo.getName(this.page.prizes[i]), x, y + frame.getHeight() / 2 + 2, 17);
            }
        }
    }
}
