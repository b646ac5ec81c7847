/*
 * Steps fade, scale and move tweens one update at a time on a bare Component, checking the values
 * they set and when their finish event reaches a page. Page stands in for the screen that receives
 * the event, keeping the ids in arrival order so each test can count them.
 */
package cn.zx.android.client.engine.ui.fx.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.screen.Screen;
import cn.zx.android.client.engine.ui.Component;

public class TweenTest {
    /** A page that records the events it receives. */
    static final class Page extends Screen {
        final List<Integer> events = new ArrayList<Integer>();

        @Override
        public void handleEvent(int eventId, Object[] args) {
            events.add(eventId);
        }
    }

    @Test
    public void fadeShowsItsTargetRunsItsTableAndFiresItsFinishOnce() {
        Page page = new Page();
        Component target = new Component();
        target.setVisible(false);
        // Three alpha steps, so the pass takes three updates and the finish comes with the third.
        FadeTween fade = new FadeTween(true, new int[] {0, 128, 256});
        fade.setTargets(target);
        fade.setOnFinish(GameEvent.create(page, 10016, null));
        fade.start();

        fade.update();
        assertTrue(target.isVisible());
        assertEquals(0, target.getAlpha());
        fade.update();
        assertEquals(128, target.getAlpha());
        assertEquals(0, page.events.size());
        fade.update();
        // The table's last step, 256, is shown as 255, the largest alpha.
        assertEquals(255, target.getAlpha());
        assertEquals(Arrays.asList(10016), page.events);

        // A second pass fires the finish event only when it is set again or the tween repeats.
        fade.start();
        fade.update();
        fade.update();
        fade.update();
        assertEquals(1, page.events.size());
    }

    @Test
    public void aRepeatingTweenFiresItsFinishOnEveryPass() {
        Page page = new Page();
        ScaleTween pulse = new ScaleTween(new float[] {2.0f, 1.0f}, 3);
        Component target = new Component();
        pulse.setTargets(target);
        pulse.setOnFinish(GameEvent.create(page, 10018, null));
        pulse.setRepeat(true);
        // Each pass is started anew; with repeat set, the finish event fires at the end of both.
        for (int pass = 0; pass < 2; pass++) {
            pulse.start();
            pulse.update();
            // The first update applies the first table value, and the third leaves the last one.
            assertEquals(2.0f, target.getScaleX(), 0f);
            pulse.update();
            pulse.update();
            assertEquals(1.0f, target.getScaleY(), 0f);
        }
        assertEquals(Arrays.asList(10018, 10018), page.events);
    }

    @Test
    public void aDelayedLeavingMoveWaitsThenPlaysItsTableBackwards() {
        Page page = new Page();
        Component target = new Component();
        MoveTween move = new MoveTween(new int[] {256, 8, 0}, new int[3], true);
        move.setTargets(target);
        move.setEntering(false);
        move.setOnFinish(GameEvent.create(page, 10020, null));
        // The first two updates only count down the delay and fire nothing.
        move.setDelay(2);

        move.update();
        move.update();
        assertEquals(0, page.events.size());
        move.update();
        // Leaving plays the table from its end: 0, then 8, then 256, with the finish on the last
        // step.
        assertEquals(0, target.offsetX);
        move.update();
        assertEquals(8, target.offsetX);
        move.update();
        assertEquals(256, target.offsetX);
        assertEquals(Arrays.asList(10020), page.events);

        // Reversed, an entering pass comes in from the other side.
        move.setEntering(true);
        move.setReversed(true);
        move.start();
        move.update();
        // Entering and reversed, the first step is the table's first value negated: 256 becomes
        // -256.
        assertEquals(-256, target.offsetX);
    }
}
