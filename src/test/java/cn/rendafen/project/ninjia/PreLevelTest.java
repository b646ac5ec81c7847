package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.HudPanel;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.zx.android.client.engine.GameHost;

/** Job 7: the pre-level page offers items; its START runs the 3-2-1 countdown, then play begins with the HUD. */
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
            int[] icons = new int[4]; // the colour of the icon that shows with 0..3 steps left (sprites 136..133)
            for (int i = 0; i < 4; i++) {
                Bitmap icon = NinjaGameView.getSprite(136 - i).getBitmap();
                icons[i] = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
            }
            host.tap(580, 440); // START
            StringBuilder seen = new StringBuilder(); // the steps whose icon the frames show, in turn
            long end = System.currentTimeMillis() + 30000;
            while (Play.in(GameState.SS_PREVPLAY) && System.currentTimeMillis() < end) {
                Bitmap frame = host.frame();
                for (int x = 300; x < 500; x++) {
                    for (int i = 0; i < 4; i++) {
                        if (frame.getPixel(x, 240) == icons[i] && !seen.toString().endsWith("" + i)) {
                            seen.append(i);
                        }
                    }
                }
            }
            assertEquals("the countdown's steps seen over the level", "3210", seen.toString());
            assertTrue("play begins", host.waitUntil(30000, () -> !Play.in(GameState.SS_PREVPLAY)));
            assertTrue("page closed, HUD shown:" + Play.shown(),
                    host.shown(PromoPanel.class) == null && host.shown(HudPanel.class) != null);
        } finally {
            Play.stop(host);
        }
    }
}
