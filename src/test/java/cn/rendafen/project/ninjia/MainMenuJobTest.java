package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.DiscountPanel;
import cn.zx.android.client.engine.GameHost;
import cn.zx.android.client.engine.SoundManager;

/**
 * Job 2: the main menu's sound button turns music and sounds off, "more games" asks Android to show the games, and the
 * offer badge opens the discount offer. (Start, help, about, shop and quit are followed in their jobs' tests.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuJobTest {

    @Test
    public void soundMoreGamesAndOffer() {
        GameHost host = GameHost.start(0);
        try {
            Menu.firstRun(host);
            SoundManager sound = SoundManager.getInstance();
            boolean music = sound.isMusicEnabled();
            boolean effects = sound.isSoundEnabled();
            host.tap(225, 433); // SOUND
            assertEquals(!music, sound.isMusicEnabled());
            assertEquals(!effects, sound.isSoundEnabled());

            host.tap(565, 445); // MORE
            host.waitFor(500);
            Intent more = shadowOf(host.activity).getNextStartedActivity();
            assertNotNull("more games", more);
            assertEquals(Intent.ACTION_VIEW, more.getAction());

            host.tap(623, 62); // the offer badge
            Menu.await(host, DiscountPanel.class, 10000);
        } finally {
            host.stop();
        }
    }
}
