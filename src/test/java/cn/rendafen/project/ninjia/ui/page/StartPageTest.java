/*
 * Checks that the start page's daily reward button waits for the page to fade out before opening
 * the wheel. Updates run on the page alone, and the tap goes straight to its touch handlers. After
 * the fade, the wheel page is among the view's components, the start page is gone, and the day's
 * reward can no longer be claimed.
 */
package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.SurfaceView;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameRendererTest;
import cn.zx.android.client.engine.input.TouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartPageTest {

    /**
     * True when any component the view shows is a WheelPage.
     */
    private static boolean wheelShown(NinjaGameView view) {
        for (Object shown : view.components) {
            if (shown instanceof WheelPage) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRewardButtonFadesThePageOutAndThenOpensTheWheel() {
        Activity activity = Robolectric.buildActivity(GameRendererTest.TestActivity.class).create().get();
        NinjaGameView view = new NinjaGameView(new SurfaceView(activity).getHolder());
        view.loadResources();
        StartPage page = new StartPage();
        GamePage.show(page);
        assertTrue(view.components.contains(page));

        // The panels fade in, then the daily reward button takes a tap.
        for (int i = 0; i < 5; i++) {
            page.update();
        }
        // Five updates bring the bottom bar to full alpha, 255, ready to take the tap.
        assertEquals(255, page.bottomBar.getAlpha());
        // Centre of the bottom bar: its position, plus its bounds origin, plus half its size.
        int x = page.bottomBar.x + page.bottomBar.bounds.origin.x + page.bottomBar.bounds.size.width / 2;
        int y = page.bottomBar.y + page.bottomBar.bounds.origin.y + page.bottomBar.bounds.size.height / 2;
        page.onTouchDown(new TouchEvent(0, x, y, 0, 0));
        page.onTouchUp(new TouchEvent(1, x, y, 0, 0));
        // The tap alone opens nothing yet.
        assertFalse(wheelShown(view));

        // The wheel opens once the fade-out has ended.
        for (int i = 0; i < 5; i++) {
            page.update();
        }
        // After five more updates the title group is at alpha 0, and only then has the wheel
        // replaced the page.
        assertEquals(0, page.titleGroup.getAlpha());
        assertTrue(wheelShown(view));
        assertFalse(view.components.contains(page));
        assertFalse(view.canClaimDailyReward);
    }
}
