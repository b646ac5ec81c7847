/*
 * Plays the first run, records the player's name and coins, quits from the menu and checks that
 * the activity finishes and the game loop stops. It then overwrites the save file with three
 * bytes, clears the played-before flag and starts again. The second start must reach the main page
 * without the naming page and with the same name and coins, so the progress cannot come from the
 * damaged file.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.MainPage;
import cn.rendafen.project.ninjia.ui.page.NamePage;
import cn.zx.android.client.engine.GameHost;

/**
 * Job 16: the menu's quit ends the game; the next start loads the progress saved before it, from the backup save when
 * the main save is damaged.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveQuitJobTest {

    @Test
    public void quitThenProgressLoaded() throws Exception {
        GameHost host = GameHost.start(0);
        String name;
        int coins;
        try {
            Menu.firstRun(host);
            // Read before quitting, since these are the values the next start must restore.
            name = NinjaGameView.gameData.name;
            coins = NinjaGameView.getInstance().getCoinCount();
            host.tap(731, 440); // QUIT
            // Checked straight after the tap, with no wait.
            assertTrue("activity finished", host.activity.isFinishing());
            assertFalse("game loop ended", NinjaGameView.getInstance().running);
        } finally {
            host.stop();
        }

        // The save lives under this name in the app's files directory and must exist after the
        // quit.
        File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ninjia.gamesave");
        assertTrue(save.isFile());
        // Three bytes replace the whole file, so it no longer holds the saved progress.
        Files.write(save.toPath(), new byte[] {1, 2, 3});
        // Cleared so the check below shows that the second start set it again from loaded data.
        NinjaGameView.hasPlayedBefore = false;

        host = GameHost.start(0);
        try {
            // The 180000 bound covers the splash and loading before the menu.
            Menu.await(host, MainPage.class, 180000);
            // The extra wait gives a naming page time to appear if the progress had not loaded.
            host.waitFor(3000);
            assertNull("no naming page", host.shown(NamePage.class));
            assertTrue(NinjaGameView.hasPlayedBefore);
            assertEquals(name, NinjaGameView.gameData.name);
            assertEquals(coins, NinjaGameView.getInstance().getCoinCount());
        } finally {
            host.stop();
        }
    }
}
