package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.page.GamePage;
import cn.rendafen.project.ninjia.ui.page.PageType;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.core.Updatable;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * One tutorial step shown over the frozen scene (state SS_GUIDE): the guide board 628 yindao with
 * this step's text (yindaowenzi1-8, one per step of NinjaGameView.guidePages that is not a help
 * picture step) and, where the step has a target, the yindao.abin pointer on it. A cut step ends
 * when one swipe has crossed every saved target; the other steps end on a tap on the board.
 */
abstract class GuideHintPage extends GamePage {

    final int hintX;
    final int hintY;
    Panel board = null;
    Panel pointer = null;
    Animation hand = null;

    GuideHintPage(int x, int y) {
        this.hintX = x;
        this.hintY = y;
    }

    /** True when the step waits for a swipe through the saved targets instead of a tap. */
    abstract boolean waitsForCut();

    /** Called once when the step ends, before play resumes. */
    void onStepDone() {
    }

    /**
     * Ends the current tutorial step: closes the page, moves the guide to its next step, lets
     * triggerGuide run again and resumes play, unless the step's cut started banana time.
     */
    static void finishStep(GamePage page) {
        page.onPause();
        NinjaGameView.guideIndex++;
        NinjaGameView.guideTriggered = false;
        BattleScene scene = NinjaGameView.getInstance().currentScene;
        if (scene != null && scene.getState() == GameState.SS_GUIDE) {
            scene.setState(GameState.SS_PLAY);
        }
    }

    /** The text image of a step: yindaowenzi1 for the first non-picture step, and so on. */
    static Image textImage(PageType type) {
        int text = 0;
        for (int i = 0; i < NinjaGameView.guidePages.length && NinjaGameView.guidePages[i] != type; i++) {
            if (!NinjaGameView.guidePages[i].name().startsWith("PAGE_GUIDE_SHOW_HELP")) {
                text++;
            }
        }
        return NinjaGameView.getSprite(629 + text);
    }

    @Override
    public void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016 && !this.waitsForCut()) {
            this.onStepDone();
            finishStep(this);
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    protected final void onEnter() {
        if (this.waitsForCut()) {
            final GuideHintPage page = this;
            this.layers.add(new Updatable() {
                @Override
                public void update() {
                    page.checkCut();
                }
            });
        }
    }

    final void checkCut() {
        BattleScene scene = NinjaGameView.getInstance().currentScene;
        if (this.board != null && scene != null && scene.gesture.allSliced()) {
            scene.gesture.applyCuts();
            this.onStepDone();
            finishStep(this);
        }
    }

    @Override
    public final void buildForeground() {
        // A cut step's board is a plain panel, so swipes across it still reach the scene.
        if (this.waitsForCut()) {
            this.board = new Panel();
        } else {
            Button button = new Button();
            button.setOnClick(GameEvent.create(this, 10016, null));
            this.board = button;
        }
        this.board.renderer = new BoardRenderer(this.board, NinjaGameView.getSprite(628), textImage(this.getPageId()));
        if (this.hintX > 0 || this.hintY > 0) {
            this.hand = new Animation(NinjaData.abinFiles[105]);
            this.hand.looping = true;
            this.pointer = new Panel();
            this.pointer.renderer = new PointerRenderer(this.pointer, this.hand, this.hintX, this.hintY);
        }
    }

    @Override
    public final void buildUi() {
        int width = NinjaGameView.getInstance().screenSize.width;
        Image image = NinjaGameView.getSprite(628);
        this.addComponent(this.board, (width - image.getWidth()) / 2, 20, image.getWidth(), image.getHeight());
        if (this.pointer != null) {
            this.addComponent(this.pointer, 0, 0, width, NinjaGameView.getInstance().screenSize.height);
        }
    }

    @Override
    public final void onLeave() {
        this.board = null;
        this.pointer = null;
        this.hand = null;
    }

    /** The board with the step's text centred on it. */
    static final class BoardRenderer extends Renderer {
        final Image back;
        final Image text;

        BoardRenderer(Component component, Image back, Image text) {
            super(component);
            this.back = back;
            this.text = text;
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            int left = component.x + component.offsetX + component.bounds.origin.x;
            int top = component.y + component.offsetY + component.bounds.origin.y;
            graphics.drawImage(this.back, left, top, 20);
            graphics.drawImage(this.text, left + component.bounds.size.width / 2, top + component.bounds.size.height / 2, 3);
        }
    }

    /** The looping pointer animation drawn on the step's target. */
    static final class PointerRenderer extends Renderer {
        final Animation hand;
        final int x;
        final int y;

        PointerRenderer(Component component, Animation hand, int x, int y) {
            super(component);
            this.hand = hand;
            this.x = x;
            this.y = y;
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            this.hand.draw(graphics, this.x, this.y);
            this.hand.nextFrame();
        }
    }
}
