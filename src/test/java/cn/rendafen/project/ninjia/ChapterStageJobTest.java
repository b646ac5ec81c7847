/*
 * Walks a fresh install from the main menu through character selection and chapter 1 into its
 * stage map. It then picks the first stage and checks that exactly one stamina point is spent by
 * the time the comic page shows. It starts GameHost directly and waits with Menu, without
 * resetting the game's statics the way Play.start does.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.BackdropPage;
import cn.rendafen.project.ninjia.ui.page.CharacterSelectPage;
import cn.rendafen.project.ninjia.ui.page.StageMapPage;
import cn.rendafen.project.ninjia.ui.page.StoryPage;
import cn.zx.android.client.engine.GameHost;

/** Job 5: the chapter map opens the stage map; picking the first stage spends stamina and shows the chapter comic. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChapterStageJobTest {

    @Test
    public void pickStageSpendsStaminaAndShowsTheComic() {
        GameHost host = GameHost.start(0);
        try {
            Menu.firstRun(host);
            host.tap(668, 342); // START
            Menu.await(host, CharacterSelectPage.class, 20000);
            host.tap(692, 418); // start with the chosen character
            Menu.await(host, StoryPage.class, 20000);
            host.tap(200, 150); // chapter 1
            Menu.await(host, StageMapPage.class, 20000);
            // The map keeps a newly opened stage's index in unlockedIndexes until its unlock
            // animation ends; waiting for the list to empty keeps the stage tap from landing
            // during the animation.
            assertTrue("the newly opened stage's unlock animation played",
                    host.waitUntil(15000, () -> NinjaGameView.getInstance().unlockedIndexes.isEmpty()));
            // Stamina is read only after the map has settled, so a value of 5 here must become 4
            // once the comic shows.
            int stamina = NinjaGameView.getInstance().stamina.current;
            host.tap(600, 120); // stage 1
            Menu.await(host, BackdropPage.class, 20000);
            assertEquals(stamina - 1, NinjaGameView.getInstance().stamina.current);
        } finally {
            host.stop();
        }
    }
}
