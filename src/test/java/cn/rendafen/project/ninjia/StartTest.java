package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.MainPage;
import cn.zx.android.client.engine.GameHost;
import cn.zx.android.client.engine.SoundManager;

/** Job 1: the program starts with its splash logos, the loading frame, music, then the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

    @Test
    public void splashThenLoadingThenMenu() {
        GameHost host = GameHost.start(0);
        try {
            boolean[] seen = new boolean[2];
            boolean menu = host.waitUntil(180000, () -> {
                if (NinjaGameView.getInstance() != null && NinjaGameView.getInstance().display != null) {
                    // the loading frame is posted once and stays in the back buffer while the game loads
                    seen[1] |= (host.drawn().getPixel(2, 2) & 0xffffff) == 0x757575;
                    Bitmap frame = host.frame();
                    int corner = frame.getPixel(2, 2) & 0xffffff;
                    seen[0] |= corner == 0xffffff; // the logos are shown on white
                    seen[1] |= corner == 0x757575; // the loading frame is grey
                }
                return host.shown(MainPage.class) != null;
            });
            assertTrue("main menu shown", menu);
            assertTrue("splash logos on white", seen[0]);
            assertTrue("loading frame", seen[1]);
            assertTrue("music plays", SoundManager.getInstance().isMusicPlaying());
        } finally {
            host.stop();
        }
    }
}
