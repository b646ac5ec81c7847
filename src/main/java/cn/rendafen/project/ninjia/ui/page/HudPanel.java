package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;

/**
 * The in-game bar: score bar, time left, rage gauge, the egg icon that the halves of a cut egg fly
 * into, the boost sign shown while a big object slows the battle, and the three item slots (clear
 * card, double card, power). The scene hides it while banana time or a skill runs.
 */
public final class HudPanel extends GamePage {
    /** click events of the card slots */
    static final int EVENT_CLEAR_CARD = 1;
    static final int EVENT_DOUBLE_CARD = 2;

    /** set when an egg half arrives; the egg icon then pulses */
    public boolean pulseRequested = false;
    public float iconScale = 1.0f;

    Panel scoreBar = null;
    Panel clock = null;
    Panel gauge = null;
    Panel egg = null;
    Panel boost = null;
    Slot clearCardSlot = null;
    Slot doubleCardSlot = null;
    Slot powerSlot = null;

    /** An item slot; a highlighted slot blinks until it is used. */
    public static final class Slot extends Button {
        boolean highlighted = false;
        int blink = 0;

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        @Override
        public void paint(Graphics graphics) {
            if (!highlighted || (blink++ & 4) == 0) {
                super.paint(graphics);
            }
        }
    }

    /** The egg icon's pulse is taken once it has been shown. */
    public static void clearPulse(HudPanel owner) {
        owner.pulseRequested = false;
    }

    @Override
    public void buildBackground() {
    }

    @Override
    public void buildForeground() {
        scoreBar = new Panel();
        scoreBar.renderer = new NumberedBar(this, scoreBar);
        clock = new Panel();
        clock.renderer = new CountdownDisplay(this, clock);
        gauge = new Panel();
        gauge.renderer = new GaugeBar(this, gauge);
        egg = new Panel();
        egg.renderer = new ScaleSprite(this, egg, NinjaGameView.getSprite(61));
        boost = new Panel();
        boost.renderer = new ImageRenderer(boost, NinjaGameView.getSprite(540));
        boost.setVisible(false);
        clearCardSlot = new Slot();
        clearCardSlot.renderer = new ImageRenderer(clearCardSlot, NinjaGameView.getSprite(360));
        clearCardSlot.setOnClick(GameEvent.create(this, EVENT_CLEAR_CARD, null));
        doubleCardSlot = new Slot();
        doubleCardSlot.renderer = new NumberBadge(this, doubleCardSlot);
        doubleCardSlot.setOnClick(GameEvent.create(this, EVENT_DOUBLE_CARD, null));
        powerSlot = new Slot();
        powerSlot.renderer = new ImageRenderer(powerSlot, NinjaGameView.getSprite(54));
    }

    @Override
    public void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        int height = NinjaGameView.getInstance().screenSize.height;
        addComponent(scoreBar, 10, 8, 300, 50);
        addComponent(clock, width / 2 - 50, 8, 100, 50);
        addComponent(gauge, 5, 100, 60, 220);
        addComponent(egg, width - 80, 8, 70, 70);
        addComponent(boost, width / 2 - boost.bounds.size.width / 2, 60);
        addComponent(powerSlot, width - 240, height - 80, 70, 70);
        addComponent(clearCardSlot, width - 160, height - 80, 70, 70);
        addComponent(doubleCardSlot, width - 80, height - 80, 70, 70);
    }

    @Override
    public void onLeave() {
    }

    /** A card is used only in play and only while the player has one. */
    @Override
    public void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        NinjaGameView view = NinjaGameView.getInstance();
        if (view.currentScene == null || view.currentScene.getState() != GameState.SS_PLAY) {
            return;
        }
        switch (eventId) {
            case EVENT_CLEAR_CARD:
                if (view.getClearCardCount() > 0) {
                    view.addClearCards(-1);
                    clearCardSlot.setHighlighted(false);
                    view.currentScene.releaseRay();
                }
                break;
            case EVENT_DOUBLE_CARD:
                if (view.getDoubleCardCount() > 0 && !view.currentScene.lightOn) {
                    view.addDoubleCards(-1);
                    doubleCardSlot.setHighlighted(false);
                    view.currentScene.lightOn = true;
                }
                break;
            default:
                break;
        }
    }

    public Slot getClearCardSlot() {
        return clearCardSlot;
    }

    public Slot getDoubleCardSlot() {
        return doubleCardSlot;
    }

    public Slot getPowerSlot() {
        return powerSlot;
    }

    public void showBoost() {
        boost.setVisible(true);
    }

    public void hideBoost() {
        boost.setVisible(false);
    }

    /** Takes the bar off the screen while banana time or a skill runs; every caller passes 9. */
    public void hide(int mode) {
        setVisible(false);
    }

    public void show(int mode) {
        setVisible(true);
    }

    /** Screen x of the egg icon's centre, where egg halves fly. */
    public float x() {
        return x + offsetX + bounds.origin.x + egg.bounds.origin.x + egg.bounds.size.width / 2;
    }

    public float y() {
        return y + offsetY + bounds.origin.y + egg.bounds.origin.y + egg.bounds.size.height / 2;
    }

    /** An egg half has arrived: the icon pulses and the round earns a lottery chance. */
    public void receive() {
        pulseRequested = true;
        gameWorld.doIncreasing();
    }
}
