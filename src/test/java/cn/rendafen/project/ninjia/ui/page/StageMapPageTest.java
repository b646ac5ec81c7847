package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.input.TouchEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The stage map's pick: a locked stage and a stage picked without stamina do not start; an open
 * stage spends one stamina point and starts (on a new game, the first chapter's comic first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StageMapPageTest {

    NinjaGameView view;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        view = new NinjaGameView(new SurfaceView(activity).getHolder());
        view.loadResources();
    }

    StageMapPage openMap() {
        GamePage.open(PageType.PAGE_LEVEL, null);
        return (StageMapPage) view.hudLayer;
    }

    boolean shows(Class<?> type) {
        for (Object item : view.components) {
            if (type.isInstance(item)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onlyAnOpenStagePickedWithStaminaStarts() {
        view.stamina.current = 0;
        StageMapPage page = openMap();
        // Only the first stage is open on a new game.
        assertFalse(page.pickStage(1));
        assertNull(page.buttonLayer);
        // Without stamina the open stage is refused and the offers page opens.
        assertFalse(page.pickStage(0));
        assertNull(page.buttonLayer);
        assertTrue(shows(DiscountPanel.class));

        view.stamina.current = 5;
        assertFalse(page.pickStage(1));
        assertNull(page.buttonLayer);
        assertEquals(5, view.stamina.current);
        // With stamina one point flies off the counter, then the chapter comic starts the stage.
        assertTrue(page.pickStage(0));
        assertNotNull(page.buttonLayer);
        for (int frame = 0; frame < 200 && !shows(BackdropPage.class); frame++) {
            view.update();
            view.paintComponents(view.display.graphics);
        }
        assertEquals(4, view.stamina.current);
        assertTrue(shows(BackdropPage.class));
        assertFalse(shows(StageMapPage.class));
    }

    @Test
    public void aPressBesideTheListPicksNoStage() {
        view.stamina.current = 0;
        StageMapPage page = openMap();
        tap(page, StageMapPage.LIST_X + 100, StageMapPage.LIST_Y + StageMapPage.ROW_HEIGHT / 2);
        assertTrue(shows(DiscountPanel.class));
        view.components.removeIf(DiscountPanel.class::isInstance);
        tap(page, StageMapPage.LIST_X / 2, 240); // the chapter picture
        assertFalse(shows(DiscountPanel.class));
    }

    static void tap(StageMapPage page, int x, int y) {
        page.onTouchDown(new TouchEvent(0, x, y, 0, 0));
        page.onTouchUp(new TouchEvent(1, x, y, 0, 0));
    }
}
