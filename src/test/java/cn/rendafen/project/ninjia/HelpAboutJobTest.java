/*
 * Opens the help page from the menu after the first run, checks that a tap changes the rendered
 * frame to another picture, and goes back. It then opens the about page, an AnimFileList, and goes
 * back. Each return first waits for the page to close and then for the menu.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.ui.page.AnimFileList;
import cn.rendafen.project.ninjia.ui.page.HelpPage;
import cn.rendafen.project.ninjia.ui.page.MainPage;
import cn.zx.android.client.engine.GameHost;

/** Job 15: the menu's help page turns its pictures and returns to the menu; the about page opens and returns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpAboutJobTest {

    @Test
    public void helpThenAbout() {
        GameHost host = GameHost.start(0);
        try {
            Menu.firstRun(host);
            host.tap(141, 433); // HELP
            Menu.await(host, HelpPage.class, 20000);
            // The frame before the tap is kept for the comparison; the half-second pause lets the
            // next picture be drawn.
            Bitmap first = host.frame();
            host.tap(400, 240); // the picture: the next one
            host.waitFor(500);
            assertFalse("next help picture", first.sameAs(host.frame()));
            host.tap(731, 440); // BACK
            // MainPage stays shown beneath other pages, so awaiting it alone would not prove the
            // help page closed.
            Menu.gone(host, HelpPage.class, 10000);
            Menu.await(host, MainPage.class, 10000);

            host.tap(57, 433); // ABOUT
            Menu.await(host, AnimFileList.class, 20000);
            host.tap(731, 440); // BACK
            Menu.gone(host, AnimFileList.class, 10000);
            Menu.await(host, MainPage.class, 10000);
        } finally {
            host.stop();
        }
    }
}
