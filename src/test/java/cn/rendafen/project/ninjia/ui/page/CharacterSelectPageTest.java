/*
 * Checks the character page's stats panel animation frame by frame. Taps go straight to the page
 * as a press then a release at a component's centre, and each frame is a page update followed by a
 * paint of the view. The asserted offsets pin both the slide speed and the frame at which the
 * choice is written to levelMap, so changing either breaks the counts here.
 */
package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.SurfaceView;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameRendererTest;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.ui.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CharacterSelectPageTest {

    private static void tap(GamePage page, Component target) {
        // Centre in design coordinates: the component's position, plus its animation offset, plus
        // its bounds origin, plus half its size.
        int x = target.x + target.offsetX + target.bounds.origin.x + target.bounds.size.width / 2;
        int y = target.y + target.offsetY + target.bounds.origin.y + target.bounds.size.height / 2;
        // Action 0 is the press and 1 the release, so this pair of calls makes one tap.
        page.onTouchDown(new TouchEvent(0, x, y, 0, 0));
        page.onTouchUp(new TouchEvent(1, x, y, 0, 0));
    }

    private static void frames(NinjaGameView view, GamePage page, int count) {
        for (int i = 0; i < count; i++) {
            page.update();
            view.paintComponents(view.display.graphics);
        }
    }

    @Test
    public void choosingAnotherCharacterSlidesTheStatsOutSwitchesAndSlidesThemBackIn() {
        Activity activity = Robolectric.buildActivity(GameRendererTest.TestActivity.class).create().get();
        NinjaGameView view = new NinjaGameView(new SurfaceView(activity).getHolder());
        view.loadResources();
        // Starting from character 0 makes the tap below a change of choice.
        view.levelMap.setSelectedIndex(0);
        CharacterSelectPage page = new CharacterSelectPage();
        GamePage.show(page);

        // The stats panel slides in from the right and settles.
        frames(view, page, 1);
        // After one frame the panel is still 256 to the right of its place; eight more frames
        // bring it to 0.
        assertEquals(256, page.selectedNode.offsetX);
        frames(view, page, 8);
        assertEquals(0, page.selectedNode.offsetX);

        // A tap on the second portrait slides the panel out to the right; the choice is stored
        // when the slide ends, and the panel comes back from the left.
        tap(page, page.portraitButtons[1]);
        // The tap alone does not change the stored choice.
        assertEquals(0, view.levelMap.getSelectedIndex());
        frames(view, page, 5);
        // Five frames push the panel out to 512, and only then is index 1 stored. The next frame
        // moves the panel to -256, so it enters from the left.
        assertEquals(512, page.selectedNode.offsetX);
        assertEquals(1, view.levelMap.getSelectedIndex());
        frames(view, page, 1);
        assertEquals(-256, page.selectedNode.offsetX);
        frames(view, page, 8);
        assertEquals(0, page.selectedNode.offsetX);
        assertEquals(true, page.portraitButtons[1].isSelected());
    }
}
