package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.HudPanel;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.zx.android.client.engine.GameHost;

/**
 * Job 7: the pre-level page offers items; its START shows a cut-target level's prompt, runs the 3-2-1 countdown, then
 * play begins with the HUD.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PreLevelTest {

    @Test
    public void countdownThenPlay() {
        GameHost host = Play.start();
        try {
            PromoPanel promo = Play.toPromo(host);
            assertEquals(GameState.SS_PREVPLAY, Play.scene().getState());
            host.tap(580, 440); // START
            assertEquals("the countdown's steps seen over the level", "3210", watch(host));
            assertTrue("play begins", host.waitUntil(30000, () -> !Play.in(GameState.SS_PREVPLAY)));
            assertTrue("page closed, HUD shown:" + Play.shown(),
                    host.shown(PromoPanel.class) == null && host.shown(HudPanel.class) != null);
        } finally {
            Play.stop(host);
        }
    }

    /** Stage 4's level type asks for a cut target: START shows its prompt over the level before the countdown. */
    @Test
    public void cutTargetPromptThenCountdown() {
        GameHost host = Play.start();
        try {
            Play.toStageMap(host);
            NinjaGameView.getInstance().levelMap.unlockLevels(3); // a player through the first three stages
            host.tap(600, 420); // stage 4
            Play.await(host, PromoPanel.class, 30000);
            host.tap(580, 440); // START
            assertEquals("the prompt, then the countdown's steps", "P3210", watch(host));
            assertTrue("play begins", host.waitUntil(30000, () -> !Play.in(GameState.SS_PREVPLAY)));
        } finally {
            Play.stop(host);
        }
    }

    /**
     * What the frames show in turn until play begins: P for the cut-target prompt (its white-edged header over the
     * red target), then each countdown step whose icon (sprites 136..133 for 0..3 steps left) shows; then O if the
     * faded page's item offers still showed under them before the last step.
     */
    private static String watch(GameHost host) {
        int[] icons = new int[4];
        for (int i = 0; i < 4; i++) {
            Bitmap icon = NinjaGameView.getSprite(136 - i).getBitmap();
            icons[i] = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        }
        StringBuilder seen = new StringBuilder();
        boolean offersShown = false;
        long end = System.currentTimeMillis() + 30000;
        while (Play.in(GameState.SS_PREVPLAY) && System.currentTimeMillis() < end) {
            Bitmap frame = host.frame();
            int[] header = new int[800 * 50];
            int[] value = new int[800 * 100];
            frame.getPixels(header, 0, 800, 0, 150, 800, 50);
            frame.getPixels(value, 0, 800, 0, 220, 800, 100);
            if (IntStream.of(header).anyMatch(c -> c == 0xFFFFFFFF) && IntStream.of(value).anyMatch(c -> c == 0xFFFF0000)
                    && seen.length() == 0) {
                seen.append('P');
            }
            for (int x = 300; x < 500; x++) {
                for (int i = 0; i < 4; i++) {
                    if (frame.getPixel(x, 240) == icons[i] && !seen.toString().endsWith("" + i)) {
                        seen.append(i);
                    }
                }
            }
            int[] offers = new int[240 * 280];
            frame.getPixels(offers, 0, 240, 520, 190, 240, 280);
            offersShown |= seen.length() > 0 && !seen.toString().endsWith("0")
                    && IntStream.of(offers).anyMatch(c -> Math.max(Math.max(Color.red(c), Color.green(c)), Color.blue(c)) > 96);
        }
        return seen + (offersShown ? "O" : "");
    }
}
