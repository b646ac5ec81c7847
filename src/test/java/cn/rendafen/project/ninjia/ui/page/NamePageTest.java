/*
 * Runs the naming page's checks without a real dialog. A NameConfirmListener wrapped around a
 * NameDialogTask is clicked directly with an EditText holding the text, and a MessageDialog among
 * the view's components marks a refusal. A plain name then updates the page and its label, and
 * onSuccess writes it, with the chosen gender, into the game data.
 */
package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.EditText;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameRendererTest;

import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NamePageTest {

    /**
     * True when any component the view shows is a MessageDialog.
     */
    private static boolean messageShown(NinjaGameView view) {
        for (Object shown : view.components) {
            if (shown instanceof MessageDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTypedNameWithABannedWordIsRefusedAndAPlainOneIsKeptAndSaved() {
        Activity activity = Robolectric.buildActivity(GameRendererTest.TestActivity.class).create().get();
        NinjaGameView view = new NinjaGameView(new SurfaceView(activity).getHolder());
        view.loadResources();
        NamePage page = new NamePage();
        GamePage.show(page);
        assertTrue(page.tabooWords.length > 0);
        assertFalse(page.name.isEmpty());
        assertEquals(page.name, page.nameLabel.name);

        EditText input = new EditText(activity);
        // The banned word is given a prefix, so it must be refused inside a longer text and not
        // only on its own.
        input.setText("x" + page.tabooWords[0]);
        // The listener is clicked directly, with no dialog behind it.
        new NameConfirmListener(new NameDialogTask(page), input).onClick(null, 0);
        assertTrue(messageShown(view));
        assertFalse(page.name.contains(page.tabooWords[0]));

        input.setText("Ninja");
        new NameConfirmListener(new NameDialogTask(page), input).onClick(null, 0);
        assertEquals("Ninja", page.name);
        assertEquals("Ninja", page.nameLabel.name);

        // The confirm step (run by the loading task) stores the name and the chosen gender.
        page.genderGrid.selectedIndex = 1;
        // onSuccess is given a shown LoadingPage as its popup, as it has when the loading task
        // runs it.
        page.popup = new LoadingPage();
        GamePage.show(page.popup);
        page.onSuccess();
        assertEquals("Ninja", NinjaGameView.gameData.name);
        assertEquals(1, NinjaGameView.gameData.gender);
        assertTrue(NinjaGameView.hasPlayedBefore);
        // The analytics agent records its calls, so the registration event can be looked up by
        // name.
        assertTrue(UMGameAgent.calls().contains("event:起名注册"));
        assertFalse(view.components.contains(page));
    }
}
