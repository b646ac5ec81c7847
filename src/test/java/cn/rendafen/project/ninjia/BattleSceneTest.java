/*
 * Drives a real level through the game view. Setup builds the activity, loads resources, picks
 * level 3 and starts play. Each test then advances whole frames and posts touches given in design
 * coordinates and mapped to the surface. Teardown abandons any battle still open. Helpers find
 * uncut flying objects by a private type field read through reflection and stroke across them. The
 * tests cover cutting and scoring, the login-day score bonus, the clock pulse, bombs, the end of a
 * round, the skill and banana time.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import cn.rendafen.project.ninjia.flight.FlyingObject;
import cn.rendafen.project.ninjia.flight.Spawner2;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.zx.android.client.engine.GameRenderer;
import cn.zx.android.client.engine.Sprite;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays level 3 (the first without the guide) through the game's own frame steps and touch queue:
 * the view is made by the activity's GameView and loads data.bin, the scene is built as a restart
 * builds it and play starts from the pre-level page's last step; each frame runs what gameLoop runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleSceneTest {
    private NinjaGameView game;

    @Before
    public void startLevel() {
        // Only create() is run; the tests advance the game themselves through frame().
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // The object returned is cast to NinjaGameView and driven directly by every test.
        game = (NinjaGameView) activity.gameView.createGameThread(activity.gameView.getHolder());
        game.loadResources();
        // The level is chosen before createPlayScene builds the scene.
        game.levelMap.setLevelIndex(3);
        NinjaGameView.createPlayScene();
        // the pre-level page's last step (its countdown's end) starts play
        for (Object shown : game.components) {
            // Every PromoPanel shown gets event 10019 with no arguments, the step the comment
            // above names as the countdown's end.
            if (shown instanceof PromoPanel) {
                ((PromoPanel) shown).handleEvent(10019, null);
            }
        }
    }

    /** Quits the level, which also takes the scene off the shared input manager. */
    @After
    public void quitLevel() {
        // A null scene means there is no battle left to abandon.
        if (game.currentScene != null) {
            BattleScene.abandonBattle();
        }
    }

    /** One pass of the game loop, 40 ms after the last (25 frames a second). */
    private void frame() throws InterruptedException {
        // The three calls keep the loop's order: queued touches are handled first, then state
        // advances, then everything is painted.
        Thread.sleep(40);
        game.handleEvents();
        game.update();
        game.paintComponents(game.display.graphics);
    }

    private static int typeOf(FlyingObject object) throws ReflectiveOperationException {
        // The field is private, so each call looks it up and opens it through reflection.
        Field type = FlyingObject.class.getDeclaredField("type");
        type.setAccessible(true);
        return type.getInt(object);
    }

    /** Runs frames until the level script has launched an uncut object of the type (-1: any) in view. */
    private FlyingObject waitFor(int type) throws Exception {
        // At most 200 frames, about eight seconds at 40 ms each; null means no matching object
        // showed in that time.
        for (int i = 0; i < 200; i++) {
            frame();
            for (Sprite sprite : game.currentScene.entities) {
                // An object already cut is marked launched, so only uncut ones count, and a Y
                // below 400 is the test's check for being in view.
                if (sprite instanceof FlyingObject && !((FlyingObject) sprite).launched
                        && (type < 0 || typeOf((FlyingObject) sprite) == type) && sprite.Y < 400) {
                    return (FlyingObject) sprite;
                }
            }
        }
        return null;
    }

    /** A touch on the surface at the point that shows design point (x, y). */
    private void touch(int action, float x, float y) {
        Rect src = GameRenderer.srcRect;
        Rect dst = GameRenderer.dstRect;
        // Design coordinates are scaled by the dst/src size ratio and shifted by dst's corner:
        // with src 800 wide and dst 1600 wide at left 0, x 100 becomes 200.
        game.postTouch(action, dst.left + x * dst.width() / src.width(), dst.top + y * dst.height() / src.height());
    }

    /** A horizontal stroke across the object: down 150 px to its left, then 150 px past it. */
    private void swipeAcross(FlyingObject target) throws InterruptedException {
        // A frame after each touch lets the down, the move and the up be handled in separate
        // passes.
        touch(MotionEvent.ACTION_DOWN, target.X - 150, target.Y);
        frame();
        touch(MotionEvent.ACTION_MOVE, target.X + 150, target.Y);
        frame();
        touch(MotionEvent.ACTION_UP, target.X + 150, target.Y);
        frame();
    }

    @Test
    public void aSwipeCutsAScriptedFruitAndScores() throws Exception {
        BattleScene scene = game.currentScene;
        assertEquals(GameState.SS_PLAY, scene.getState());
        FlyingObject fruit = waitFor(-1);
        assertNotNull(fruit);
        int before = scene.score;
        swipeAcross(fruit);
        // The cut is seen on the object as launched, and the score must have risen.
        assertTrue(fruit.launched);
        assertTrue(scene.score > before);
    }

    @Test
    public void aSteepSwipeCloseToTheCentreCuts() throws Exception {
        FlyingObject fruit = waitFor(-1);
        assertNotNull(fruit);
        // nearly vertical, passing 10 px right of the centre
        touch(MotionEvent.ACTION_DOWN, fruit.X + 15, fruit.Y - 150);
        frame();
        // The stroke goes from X + 15 to X + 5 over 300 px of height, so it crosses the object's
        // row at X + 10.
        touch(MotionEvent.ACTION_MOVE, fruit.X + 5, fruit.Y + 150);
        frame();
        touch(MotionEvent.ACTION_UP, fruit.X + 5, fruit.Y + 150);
        frame();
        assertTrue(fruit.launched);
    }

    @Test
    public void theLoginDaysRaiseTheScoreOfEachRoundWithoutAddingUp() throws Exception {
        // The level's own bonus is read before the reward so the end of the test can show it
        // unchanged.
        int base = game.levelMap.getConfig(game.levelMap.getSelectedIndex()).scoreBonus;
        game.canClaimDailyReward = true;
        game.claimDailyReward();
        assertEquals(1, game.getConsecutiveDays());
        for (int round = 0; round < 2; round++) {
            BattleScene.abandonBattle();
            NinjaGameView.createPlayScene();
            game.currentScene.score = 200;
            // The expected score is 200 raised by base + 1 percent: with base 10 that is 200 * 111
            // / 100 = 222, and the same value in the second round shows that the day's bonus is
            // not added again.
            assertEquals(200 * (base + 1 + 100) / 100, game.currentScene.getScore());
        }
        assertEquals(base, game.levelMap.getConfig(game.levelMap.getSelectedIndex()).scoreBonus);
    }

    @Test
    public void theClockPulseOnTheLastSecondsSettlesAtNormalSize() throws Exception {
        frame();
        cn.zx.android.client.engine.ui.Component clock = Play.component(game.gameBar, "clock");
        game.currentScene.elapsedTime = BattleScene.timeLimit - 4999; // 5 s left
        Field scale = clock.renderer.getClass().getDeclaredField("scale");
        scale.setAccessible(true);
        // Only the clock's renderer is drawn, thirteen times; from the tenth draw on, its private
        // scale must be exactly 1.0 with zero tolerance.
        for (int paint = 1; paint <= 13; paint++) {
            clock.renderer.draw(game.display.graphics, clock);
            if (paint >= 10) {
                assertEquals("paint " + paint, 1.0f, scale.getFloat(clock.renderer), 0f);
            }
        }
    }

    @Test
    public void aCutBombCostsGaugeAndAMiss() throws Exception {
        BattleScene scene = game.currentScene;
        FlyingObject bomb = waitFor(45);
        assertNotNull(bomb);
        // With no shields and a known gauge the cost is exact: 30 falls to 10, so the cut takes
        // 20.
        scene.bombShields = 0;
        scene.gauge = 30;
        swipeAcross(bomb);
        assertTrue(bomb.removed);
        assertEquals(10, scene.gauge);
        assertEquals(1, scene.missCount);
    }

    @Test
    public void theRoundEndsAtItsTimeLimitAsALossBelowTheFirstThreshold() throws Exception {
        BattleScene scene = game.currentScene;
        frame();
        scene.score = 0;
        // One millisecond short of the limit, so the next frame reaches it.
        scene.elapsedTime = BattleScene.timeLimit - 1;
        frame();
        assertEquals(GameState.SS_SCENEOVER, scene.getState());
        // A score of 0 is below the first threshold and gives grade -1.
        assertEquals(-1, game.levelMap.getGrade());
    }

    @Test
    public void theRoundEndsAtItsTimeLimitAsAWinAtTheTopThreshold() throws Exception {
        BattleScene scene = game.currentScene;
        frame();
        int[] thresholds = game.levelMap.getScoreThresholds();
        // The last threshold is the highest; reaching it gives grade 0, and the score is stored in
        // slot 3, the level played.
        scene.score = thresholds[thresholds.length - 1];
        scene.elapsedTime = BattleScene.timeLimit - 1;
        frame();
        assertEquals(GameState.SS_SCENEOVER, scene.getState());
        assertEquals(0, game.levelMap.getGrade());
        assertEquals(scene.getScore(), NinjaGameView.gameData.scores[3]);
    }

    @Test
    public void aFullGaugeRunsTheSkillThroughItsCutInPage() throws Exception {
        BattleScene scene = game.currentScene;
        FlyingObject fruit = waitFor(-1);
        // One below the limit, so a single cut fills the gauge.
        scene.gauge = game.levelMap.getGaugeLimit() - 1;
        swipeAcross(fruit);
        assertEquals(1, scene.bonusCount);
        // Up to 60 frames for the cut-in page to hand over to the skill state.
        for (int i = 0; i < 60 && scene.getState() != GameState.SS_SKILL; i++) {
            frame();
        }
        assertEquals(GameState.SS_SKILL, scene.getState());
        assertTrue(scene.iconsVisible);
    }

    @Test
    public void bananaTimeLaunchesItsObjectsAndReturnsToPlay() throws Exception {
        BattleScene scene = game.currentScene;
        // two launches (three in frenzy) keep the round short
        game.loadedData[2] = 2;
        // 46 ends through its countdown page, 47 (frozen) from its spawner's own tick
        for (int kind : new int[] {46, 47}) {
            // Each kind is spawned directly instead of waiting for the level script to launch one.
            new Spawner2(0, kind, 400, 520, 0, -30, 0).spawnObject();
            FlyingObject banana = waitFor(kind);
            swipeAcross(banana);
            assertEquals(GameState.SS_BANANA_TIME, scene.getState());
            int launched = 0;
            // Triggered objects are counted again on every frame, so one object can be counted
            // many times; the test only needs more than zero within 600 frames.
            for (int i = 0; i < 600 && scene.getState() != GameState.SS_PLAY; i++) {
                frame();
                for (Sprite sprite : scene.entities) {
                    if (sprite instanceof FlyingObject && ((FlyingObject) sprite).triggered) {
                        launched++;
                    }
                }
            }
            assertEquals(GameState.SS_PLAY, scene.getState());
            assertTrue(launched > 0);
            // Back in play, the game bar must be shown again before the next kind is tried.
            assertTrue(game.gameBar.isVisible());
        }
    }
}
