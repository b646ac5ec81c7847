package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.SurfaceView;

import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameRenderer;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GamePageTest {

    /** The frame the tests paint into. */
    private final Image screen = Image.create(800, 480);

    /** Runs frames as the game loop does, painting into screen. */
    private void frames(NinjaGameView view, int count) {
        for (int i = 0; i < count; i++) {
            view.handleEvents();
            view.update();
            view.paintComponents(screen.getGraphics());
        }
    }

    /** A tap at a design point, given to the view in surface pixels as the touch listener does. */
    private void tap(NinjaGameView view, int x, int y) {
        Rect dst = GameRenderer.dstRect;
        float sx = dst.left + (x + 0.5f) * dst.width() / 800f;
        float sy = dst.top + (y + 0.5f) * dst.height() / 480f;
        view.postTouch(0, sx, sy);
        frames(view, 1);
        view.postTouch(1, sx, sy);
        frames(view, 1);
    }

    @Test
    public void theMainPageIsBuiltPaintedAndItsSoundButtonReachesItsHandleEvent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        NinjaGameView view = new NinjaGameView(new SurfaceView(activity).getHolder());
        view.loadResources();
        // A returning player with today's reward taken: the cover shows with nothing over it.
        NinjaGameView.hasPlayedBefore = true;
        view.canClaimDailyReward = false;

        MainPage page = new MainPage();
        GamePage.show(page);
        assertTrue(view.components.contains(page));
        assertEquals(PageType.PAGE_MAINCOVER, GamePage.currentPage);
        // buildUi laid the start button out at its menu place, sized by its image.
        assertEquals(MenuLayout.START_X, page.startImage.bounds.origin.x);
        assertEquals(MenuLayout.START_Y, page.startImage.bounds.origin.y);

        // The opening mask fades out over the first frames; then the start button's image shows.
        frames(view, 40);
        Image start = (Image) view.images.get(NinjaData.imageNames[179]);
        assertEquals(start.getBitmap().getPixel(start.getWidth() / 2, start.getHeight() / 2),
                screen.getBitmap().getPixel(MenuLayout.START_X + start.getWidth() / 2,
                        MenuLayout.START_Y + start.getHeight() / 2));

        // The sound button raises 10018: the page flips the sound flag and its skin follows.
        boolean sound = SoundManager.getInstance().isSoundEnabled();
        tap(view, MenuLayout.SOUND_X + MenuLayout.SOUND_WIDTH / 2, MenuLayout.SOUND_Y + MenuLayout.SOUND_HEIGHT / 2);
        assertEquals(!sound, SoundManager.getInstance().isSoundEnabled());
        assertSame(sound ? page.soundOffFrame : page.soundOnFrame, page.soundImage.renderer);
    }
}
