package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.core.Updatable;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

import java.util.Vector;

/**
 * Round result page (victory StageEndPage, defeat LevelSelectPage). It holds the dim backdrop, the
 * result plate drawn by the subclass's createItem, the title (getTitleImage), this round's score,
 * the best score and the stars, and two buttons: primary (295) back to the stage map on the same
 * stage, secondary (296) back to the chapter map. Widgets enter through seven slot effects played
 * in their order (slots 0-3 are the title and the three result rows; subclasses fill 4-6), and
 * leave through the matching exit effects: event 10023 plays the exits and then fires the event
 * it carries.
 */
public abstract class BaseScene extends GamePage {

    static final int SLOT_COUNT = 7;

    protected Backdrop backdrop = null;
    protected Panel backgroundSprite = null;
    protected Button primaryButton = null;
    protected Button secondaryButton = null;
    protected Slot[] enterEffects = null;
    protected Slot[] exitEffects = null;
    /** Buttons of the page; all are disabled once one of them leaves the page. */
    protected Slot controls = null;
    /** The title's entrance; when it ends, the slot sequence starts. */
    protected Slot titleEntrance = null;
    /** Starts the enter effects, once per reset. */
    protected Sequence enterSequence = null;
    Panel title = null;
    Panel[] resultRows = null;
    boolean leaving = false;

    protected abstract Renderer createItem(Panel panel);

    protected abstract Image getTitleImage();

    /**
     * Fires the event after the exit effects, like a button bound to event 10023.
     */
    protected final void postCommand(GameEvent event) {
        this.handleEvent(10023, new Object[]{event});
    }

    /**
     * The level music stops on the result page.
     */
    protected void playLevelMusic() {
        SoundManager.getInstance().stopMusic();
    }

    @Override
    public void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        switch (eventId) {
            case 10023: {
                if (this.leaving) {
                    break;
                }
                this.leaving = true;
                this.controls.disable();
                Slot last = this.exitEffects[0];
                for (int i = 0; i < this.exitEffects.length; i++) {
                    if (this.exitEffects[i].order > last.order) {
                        last = this.exitEffects[i];
                    }
                }
                last.setOnFinish((GameEvent) args[0]);
                for (int i = 0; i < this.exitEffects.length; i++) {
                    this.exitEffects[i].start();
                }
                break;
            }
            case 10025:
            case 10026:
                // the result page closes as it leaves
                this.onPause();
                BattleScene.abandonBattle();
                NinjaGameView.getInstance().hudLayer = null;
                open(PageType.PAGE_LEVELCHOOSEBG, null);
                if (eventId == 10025) {
                    open(PageType.PAGE_LEVEL, null);
                } else {
                    open(PageType.PAGE_STORY, new Object[]{PageType.PAGE_STORY, Boolean.FALSE});
                }
                NinjaGameView.getInstance().setSelectedLevel(2);
                break;
            case 10027:
                this.enterSequence.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void buildBackground() {
        this.leaving = false;
        this.backdrop = new Backdrop();
        this.backgroundSprite = new Panel();
        this.backgroundSprite.renderer = this.createItem(this.backgroundSprite);
        this.enterEffects = new Slot[SLOT_COUNT];
        this.exitEffects = new Slot[SLOT_COUNT];
        for (int i = 0; i < SLOT_COUNT; i++) {
            this.enterEffects[i] = new Slot(true);
            this.exitEffects[i] = new Slot(false);
        }
        this.controls = new Slot(false);
        this.titleEntrance = new Slot(true);
        this.titleEntrance.setOnFinish(GameEvent.create(this, 10027, null));
        this.enterSequence = new Sequence(this.enterEffects);
        this.primaryButton = new Button();
        this.primaryButton.renderer = new ImageRenderer(this.primaryButton, NinjaGameView.getSprite(295));
        this.primaryButton.setOnClick(GameEvent.create(this, 10023, new Object[]{GameEvent.create(this, 10025, null)}));
        this.secondaryButton = new Button();
        this.secondaryButton.renderer = new ImageRenderer(this.secondaryButton, NinjaGameView.getSprite(296));
        this.secondaryButton.setOnClick(GameEvent.create(this, 10023, new Object[]{GameEvent.create(this, 10026, null)}));
        this.controls.addTargets(new Component[]{this.primaryButton, this.secondaryButton});
    }

    @Override
    public void buildForeground() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            this.layers.add(this.enterEffects[i]);
            this.layers.add(this.exitEffects[i]);
        }
        this.layers.add(this.titleEntrance);
        this.title = new Panel();
        this.title.renderer = new ImageRenderer(this.title, this.getTitleImage());
        this.resultRows = new Panel[3];
        for (int i = 0; i < this.resultRows.length; i++) {
            this.resultRows[i] = new Panel();
            this.resultRows[i].renderer = new ResultRow(this.resultRows[i], i);
        }
        this.playLevelMusic();
    }

    @Override
    public void buildUi() {
    }

    /**
     * Puts the backdrop under the page's widgets, and places the title, the result rows and the
     * secondary button (at the footer place both result pages share) over what the subclass
     * placed; the title and rows get slots 0-3 (the subclass puts the buttons in slots 4-6).
     */
    protected final void refreshLayout() {
        int width = NinjaGameView.getInstance().screenSize.width;
        // The dim backdrop goes under everything else on the page.
        if (this.components.remove(this.backdrop)) {
            this.components.add(0, this.backdrop);
        }
        Image titleImage = this.getTitleImage();
        this.addComponent(this.title, (width - titleImage.getWidth()) / 2, 20, titleImage.getWidth(), titleImage.getHeight());
        this.title.setPivot(width / 2, 20 + titleImage.getHeight() / 2);
        for (int i = 0; i < this.resultRows.length; i++) {
            this.addComponent(this.resultRows[i], width / 2 - 150, 140 + i * 50, 300, 40);
            this.resultRows[i].setVisible(false);
            this.enterEffects[i + 1].setTargets(new Component[]{this.resultRows[i]});
            this.exitEffects[i + 1].setTargets(new Component[]{this.resultRows[i]});
        }
        this.addComponent(this.secondaryButton, Layout.RESULT_SECONDARY_X, Layout.RESULT_SECONDARY_Y, Layout.RESULT_SECONDARY_WIDTH, Layout.RESULT_SECONDARY_HEIGHT);
        this.title.setVisible(false);
        this.titleEntrance.setTargets(new Component[]{this.title});
        this.exitEffects[0].setTargets(new Component[]{this.title});
    }

    @Override
    public void onLeave() {
        this.title = null;
        this.resultRows = null;
        this.backgroundSprite = null;
        this.primaryButton = null;
        this.secondaryButton = null;
    }

    /**
     * One result row: 0 this round's score, 1 the best score of the stage, 2 the stage's stars.
     */
    static final class ResultRow extends Renderer {
        final int row;
        final NumberText digits;

        ResultRow(Component component, int row) {
            super(component);
            this.row = row;
            NinjaGameView view = NinjaGameView.getInstance();
            int value = row == 0 ? view.currentScene.getScore() : NinjaGameView.gameData.scores[view.getLevelIndex()];
            this.digits = new NumberText(NinjaGameView.getSprite(299), "0123456789", String.valueOf(value));
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            int left = component.x + component.offsetX + component.bounds.origin.x;
            int middle = component.y + component.offsetY + component.bounds.origin.y + component.bounds.size.height / 2;
            if (this.row < 2) {
                graphics.drawImage(NinjaGameView.getSprite(300 + this.row), left, middle, 6);
                this.digits.draw(graphics, left + 120, middle, 6);
            } else {
                CharacterData map = NinjaGameView.getInstance().levelMap;
                int stars = map.getRecord(map.getChapter(), map.getStageIndex());
                Image star = NinjaGameView.getSprite(605);
                for (int i = 0; i < stars; i++) {
                    graphics.drawImage(star, left + 120 + i * (star.getWidth() + 5), middle, 6);
                }
            }
        }
    }

    /**
     * A slot effect: once started and after order steps of 4 frames, its targets grow in (enter)
     * or shrink away (exit) over 8 frames, then its finish event fires.
     */
    public static final class Slot implements Updatable {
        static final int STEP = 4;
        static final int LENGTH = 8;
        final boolean entering;
        final Vector targets = new Vector();
        int order = 0;
        int frame = -1;
        GameEvent onFinish = null;

        Slot(boolean entering) {
            this.entering = entering;
        }

        public final void setTargets(Component... components) {
            this.targets.clear();
            this.addTargets(components);
        }

        public final void addTargets(Component... components) {
            for (int i = 0; i < components.length; i++) {
                this.targets.addElement(components[i]);
            }
        }

        public final void setOrder(int order) {
            this.order = order;
        }

        public final void setOnFinish(GameEvent event) {
            this.onFinish = event;
        }

        public final void reset() {
            this.frame = -1;
        }

        public final void start() {
            this.frame = 0;
        }

        final void disable() {
            for (int i = 0; i < this.targets.size(); i++) {
                if (this.targets.elementAt(i) instanceof Button) {
                    ((Button) this.targets.elementAt(i)).disable();
                }
            }
        }

        @Override
        public final void update() {
            if (this.frame < 0) {
                return;
            }
            int step = this.frame - this.order * STEP;
            this.frame++;
            if (step < 0) {
                return;
            }
            float scale = this.entering ? (step + 1) / (float) LENGTH : (LENGTH - step - 1) / (float) LENGTH;
            for (int i = 0; i < this.targets.size(); i++) {
                Component target = (Component) this.targets.elementAt(i);
                target.setVisible(this.entering || step < LENGTH - 1);
                target.setScale(scale, scale);
            }
            if (step >= LENGTH - 1) {
                this.frame = -1;
                if (this.onFinish != null) {
                    this.onFinish.getListener().handleEvent(this.onFinish.getId(), this.onFinish.getArgs());
                }
            }
        }
    }

    /**
     * Starts every enter effect once after each reset; each waits for its own order.
     */
    public static final class Sequence {
        final Slot[] slots;
        boolean started = false;

        Sequence(Slot[] slots) {
            this.slots = slots;
        }

        public final void reset() {
            this.started = false;
            for (int i = 0; i < this.slots.length; i++) {
                this.slots[i].reset();
            }
        }

        public final void start() {
            if (!this.started) {
                this.started = true;
                for (int i = 0; i < this.slots.length; i++) {
                    this.slots[i].start();
                }
            }
        }
    }
}
