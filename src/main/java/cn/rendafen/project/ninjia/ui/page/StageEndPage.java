/*
 * Runs the stage-clear result page. buildBackground creates the click events, and buildForeground
 * makes the level button, which depends on them. buildUi places and hides the buttons and hooks
 * them into the enter and exit effects, and onEnter starts the entrance. Each of the three leaving
 * paths in handleEvent closes this page, abandons the battle, clears the HUD, opens the
 * level-choose background and then the chosen page.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;

import java.util.Iterator;

public final class StageEndPage extends BaseScene {
    GameEvent nextEvent = null;
    GameEvent storyEvent = null;
    GameEvent cartoonEvent = null;
    cn.zx.android.client.engine.ui.Button levelButton = null;
    cn.zx.android.client.engine.ui.Button spareButton = null;

    @Override
    public final void handleEvent(int i, Object[] objArr) {
        // The base scene handles the event first. Ids not matched below reach the default case and
        // do nothing more here.
        super.handleEvent(i, objArr);
        switch (i) {
            case 10030:
                // the result page closes as it leaves, as the lose page does
                this.onPause();
                BattleScene battleScene = NinjaGameView.getInstance().currentScene;
                BattleScene.abandonBattle();
                NinjaGameView.getInstance().hudLayer = null;
                // Moves the level index forward by one before the level page is opened. The
                // click's objArr is passed on to the background page.
                NinjaGameView.getInstance().levelMap.setLevelIndex(NinjaGameView.getInstance().levelMap.getLevelIndex() + 1);
                open(PageType.PAGE_LEVELCHOOSEBG, objArr);
                open(PageType.PAGE_LEVEL, null);
                NinjaGameView.getInstance().setSelectedLevel(2);
                return;
            case 10031:
                // the result page closes as it leaves, as the lose page does
                this.onPause();
                BattleScene battleScene2 = NinjaGameView.getInstance().currentScene;
                BattleScene.abandonBattle();
                NinjaGameView.getInstance().hudLayer = null;
                open(PageType.PAGE_LEVELCHOOSEBG, null);
                CharacterData characterData = NinjaGameView.getInstance().levelMap;
                // The story page gets true, after the story is marked shown, only when the current
                // chapter equals the story chapter and the story chapter is below 3. For example,
                // chapter 2 with story chapter 2 passes true; story chapter 3, or a mismatch,
                // passes false.
                if (characterData.getChapter() == characterData.getStoryChapter() && characterData.getStoryChapter() < 3) {
                    CharacterData.markStoryShown();
                    open(PageType.PAGE_STORY, new Object[]{PageType.PAGE_STORY, true});
                } else {
                    open(PageType.PAGE_STORY, new Object[]{PageType.PAGE_STORY, false});
                }
                NinjaGameView.getInstance().setSelectedLevel(2);
                return;
            case 10032:
                // This event is fired when the background sprite's effect finishes; onEnter sets
                // that up.
                this.enterSequence.start();
                return;
            case 10033:
                // the result page closes as it leaves, as the lose page does
                this.onPause();
                BattleScene battleScene3 = NinjaGameView.getInstance().currentScene;
                BattleScene.abandonBattle();
                NinjaGameView.getInstance().hudLayer = null;
                open(PageType.PAGE_LEVELCHOOSEBG, objArr);
                open(PageType.PAGE_SCNENEOVERCARTOON, null);
                NinjaGameView.getInstance().setSelectedLevel(2);
                return;
            default:
                return;
        }
    }

    @Override
    public final void buildBackground() {
        super.buildBackground();
        // The next and story events are both sent as id 10023, carrying the real event (10030 or
        // 10031) as their only argument; this switch does not handle 10023. The cartoon event is a
        // plain 10033.
        this.nextEvent = GameEvent.create(this, 10023, new Object[]{GameEvent.create(this, 10030, null)});
        this.storyEvent = GameEvent.create(this, 10023, new Object[]{GameEvent.create(this, 10031, null)});
        this.cartoonEvent = GameEvent.create(this, 10033, null);
    }

    @Override
    public final void buildForeground() {
        super.buildForeground();
        this.levelButton = new cn.zx.android.client.engine.ui.Button();
        this.levelButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(this.levelButton, 4, NinjaData.imageNames[297]);
        // This must run after buildBackground, because nextEvent is null until then.
        this.levelButton.setOnClick(this.nextEvent);
        this.controls.addTargets(new cn.zx.android.client.engine.ui.Component[]{this.levelButton});
    }

    @Override
    public final void buildUi() {
        super.buildUi();
        addComponent(this.primaryButton, Layout.stageEndPrimaryX, Layout.stageEndPrimaryY, Layout.stageEndPrimaryWidth, Layout.stageEndPrimaryHeight);
        // On the final stage the level button is left out and the secondary button plays the closing cartoon
        if (!NinjaGameView.getInstance().levelMap.isFinalStage()) {
            addComponent(this.levelButton, Layout.stageEndLevelX, Layout.stageEndLevelY, Layout.stageEndLevelWidth, Layout.stageEndLevelHeight);
        } else {
            this.secondaryButton.setOnClick(this.cartoonEvent);
        }
        addComponent(this.backgroundSprite, Layout.stageEndBackgroundX, Layout.stageEndBackgroundY, Layout.stageEndBackgroundWidth, Layout.stageEndBackgroundHeight);
        addComponent(this.backdrop, 0, 0);
        // All three buttons start hidden. Below, enter effects in slots 5, 4 and 6 are given them
        // as targets, with the matching exit effects.
        this.primaryButton.setVisible(false);
        this.secondaryButton.setVisible(false);
        this.levelButton.setVisible(false);
        this.enterEffects[5].addTargets(new cn.zx.android.client.engine.ui.Component[]{this.primaryButton});
        this.enterEffects[4].addTargets(new cn.zx.android.client.engine.ui.Component[]{this.secondaryButton});
        this.enterEffects[6].addTargets(new cn.zx.android.client.engine.ui.Component[]{this.levelButton});
        this.exitEffects[5].addTargets(new cn.zx.android.client.engine.ui.Component[]{this.primaryButton});
        this.exitEffects[4].addTargets(new cn.zx.android.client.engine.ui.Component[]{this.secondaryButton});
        this.exitEffects[6].addTargets(new cn.zx.android.client.engine.ui.Component[]{this.levelButton});
        // Each pivot is the centre of its button's layout rectangle, worked out as x + width/2 and
        // y + height/2 from the Layout constants.
        this.primaryButton.setPivot(Layout.stageEndPrimaryX + (Layout.stageEndPrimaryWidth / 2), Layout.stageEndPrimaryY + (Layout.stageEndPrimaryHeight / 2));
        this.levelButton.setPivot(Layout.stageEndLevelX + (Layout.stageEndLevelWidth / 2), Layout.stageEndLevelY + (Layout.stageEndLevelHeight / 2));
        this.secondaryButton.setPivot(Layout.stageEndSecondaryX + (Layout.stageEndSecondaryWidth / 2), Layout.stageEndSecondaryY + (Layout.stageEndSecondaryHeight / 2));
        // Starts the title entrance, then calls refreshLayout once every component above has been
        // added.
        this.titleEntrance.start();
        refreshLayout();
    }

    @Override
    protected final cn.zx.android.client.engine.ui.Renderer createItem(cn.zx.android.client.engine.ui.Panel panel) {
        // Item panels are drawn by an ImageSprite, which resizes the panel to fit its image.
        return new ImageSprite(this, panel);
    }

    @Override
    protected final Image getTitleImage() {
        return NinjaGameView.getSprite(496);
    }

    @Override
    protected final void onEnter() {
        int i = 0;
        // Resets enterSequence so it can run again on each entry. It is only started later, by
        // event 10032.
        this.backdrop.setStyle(33);
        this.enterSequence.reset();
        // A new effect for the background sprite is created on every entry and kept in layers.
        cn.zx.android.client.engine.ui.effect.basic.ComponentEffect effect = new cn.zx.android.client.engine.ui.effect.basic.ComponentEffect((byte) 0);
        this.layers.add(effect);
        effect.addTargets(new cn.zx.android.client.engine.ui.Component[]{this.backgroundSprite});
        effect.start();
        // The finish handler is what starts enterSequence, through event 10032.
        effect.setOnFinish(GameEvent.create(this, 10032, null));
        SoundManager.getInstance().play(62);
        // Add the overlay only when something is pending and no overlay is shown yet
        boolean needsOverlay = false;
        // The scan stops at the first PendingOverlay it finds. needsOverlay becomes true only if
        // the iterator runs out without finding one, and it stays false when nothing is pending.
        if (NinjaGameView.getInstance().levelMap.isPending()) {
            Iterator it = NinjaGameView.getInstance().components.iterator();
            while (true) {
                if (!it.hasNext()) {
                    needsOverlay = true;
                    break;
                } else if (it.next() instanceof PendingOverlay) {
                    break;
                }
            }
        }
        if (needsOverlay) {
            addComponent(new PendingOverlay());
        }
        // Slots in use get consecutive indices; slot 6 is skipped on the final stage
        for (int slot = 0; slot < this.enterEffects.length; slot++) {
            // Slots are matched by object identity, so on the final stage slot 6 is skipped, along
            // with any slot holding that same effect. With eight slots, for example, slots 0 to 5
            // get orders 0 to 5 and slot 7 gets 6. A slot's enter and exit effects always share
            // one order.
            if (!NinjaGameView.getInstance().levelMap.isFinalStage() || this.enterEffects[slot] != this.enterEffects[6]) {
                this.enterEffects[slot].setOrder(i);
                this.exitEffects[slot].setOrder(i);
                i++;
            }
        }
    }

    @Override
    public final void onLeave() {
        super.onLeave();
        SoundManager.getInstance().play(61);
    }
}
