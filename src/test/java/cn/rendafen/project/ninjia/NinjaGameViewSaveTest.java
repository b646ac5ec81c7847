/*
 * Builds NinjaGameView directly on a test activity's surface and calls loadResources, as a new
 * program start would. It checks the values read from the bundled data, a string looked up by
 * index, and that the save survives a restart, is refused on another device and falls back to its
 * backup. The phone-state permission and device IDs are set before each test because a changed
 * subscriber ID makes the save load as empty.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import cn.rendafen.project.ninjia.data.LevelData;
import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameRendererTest;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NinjaGameView's own loading: data.bin and str_cn.bin, then the save with its backup. */
@RunWith(RobolectricTestRunner.class)
public class NinjaGameViewSaveTest {
    /**
     * Rebuilt in setUp for each test; every start and the file write below use it.
     */
    private GActivity activity;

    @Before
    public void setUp() {
        // setup() takes the test activity through its lifecycle so it can host a surface and open
        // files.
        activity = Robolectric.buildActivity(GameRendererTest.TestActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Reading the subscriber and device IDs from TelephonyManager needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setDevice("460001234567890", "860000000000001");
    }

    /**
     * Sets the IDs the telephony service reports; calling it again between save and load makes the
     * next start look like another device.
     */
    private void setDevice(String subscriberId, String deviceId) {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId(subscriberId);
        shadowOf(telephony).setDeviceId(deviceId);
    }

    /** A new program start: the view is built on a surface and loads its resources and save. */
    private NinjaGameView start() {
        // Each call builds a new view, so two calls in one test act as two program starts sharing
        // the same app files.
        NinjaGameView view = new NinjaGameView(new SurfaceView(activity).getHolder());
        view.loadResources();
        return view;
    }

    @Test
    public void dataBinIsReadToTheEndAndAStringIndexGivesItsText() {
        NinjaGameView view = start();
        // loadedData must hold exactly these six values; an array cut short or with extra values
        // fails the check.
        assertArrayEquals(new int[] {100, 300, 30, 25, 5, 15}, view.loadedData);
        LevelData level = LevelData.load(3);
        // Level 3 has 47 entries, and the first entry's delay, type, start x and vertical speed
        // are checked one by one.
        assertEquals(47, level.delays.length);
        assertEquals(688, level.delays[0]);
        assertEquals(39, level.types[0]);
        assertEquals(303, level.startX[0]);
        assertEquals(-33, level.speedY[0]);
        assertEquals(30000L, CharacterData.getTimeLimit(3));
        assertEquals("继续游戏", NinjaGameView.getString(179));
    }

    @Test
    public void progressComesBackAfterARestart() {
        NinjaGameView view = start();
        view.setCoinCount(1234);
        view.levelMap.setLevelIndex(5);
        // saveGame writes the file that the next start reads back.
        view.saveGame();

        NinjaGameView restarted = start();
        assertEquals(1234, restarted.getCoinCount());
        assertEquals(5, restarted.levelMap.getLevelIndex());
    }

    @Test
    public void aSaveFromAnotherDeviceIsRefused() {
        NinjaGameView view = start();
        view.setCoinCount(1234);
        view.saveGame();

        // Changing only the subscriber ID is enough for the save to be refused, so the new start
        // begins with 0 coins.
        setDevice("460009999999999", "860000000000001");
        assertEquals(0, start().getCoinCount());
    }

    @Test
    public void theBackupIsUsedWhenTheMainSaveDoesNotParse() throws Exception {
        NinjaGameView view = start();
        view.setCoinCount(1234);
        view.saveGame();
        // Five bytes overwrite the main save so it no longer parses; the backup that saveGame
        // wrote keeps the 1234 coins.
        FileOutputStream broken = activity.openFileOutput("ninjia.gamesave", Context.MODE_PRIVATE);
        broken.write(new byte[] {0, 0, 0, 100, 0});
        broken.close();

        assertEquals(1234, start().getCoinCount());
    }
}
