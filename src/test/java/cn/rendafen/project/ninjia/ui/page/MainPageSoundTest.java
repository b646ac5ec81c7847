/*
 * Checks the main menu's sound toggle against the real SoundManager. Once the menu is built, the
 * cover music is playing from its asset. Event 10018 turns music and effects off together, and
 * saveGame followed by a reflective loadSaveFile keeps them off. A second 10018 turns both back
 * on.
 */
package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.view.SurfaceView;

import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPageSoundTest {
    @Test
    public void theSoundButtonTurnsMusicAndEffectsOffAndTheSaveKeepsIt() throws Exception {
        // Asset descriptors carry no path, so each data source is turned into a string from its
        // offset; the expected source below is built by the same rule, which lets the two be
        // compared.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source reports a length of 2000 ms, so the shadow player can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        NinjaGameView game = new NinjaGameView(new SurfaceView(activity).getHolder());
        game.loadResources();
        SoundManager sound = SoundManager.getInstance();

        MainPage menu = new MainPage();
        assertTrue(sound.isMusicPlaying());
        AssetFileDescriptor cover = activity.getAssets().openFd("fengmian.ogg");
        assertEquals(DataSource.toDataSource(cover.getFileDescriptor(), cover.getStartOffset(), cover.getLength()),
                shadowOf(ReflectionHelpers.<android.media.MediaPlayer>getField(sound, "music")).getDataSource());
        cover.close();
        game.addComponents(menu);
        game.update();

        menu.handleEvent(10018, null);
        assertFalse(sound.isMusicPlaying());
        assertFalse(sound.isSoundEnabled());

        game.saveGame();
        // Turning sound on before the reload means that only the save file can turn it off again.
        sound.setSoundEnabled(true);
        ReflectionHelpers.callInstanceMethod(game, "loadSaveFile", ClassParameter.from(String.class, "ninjia.gamesave"));
        assertFalse(sound.isSoundEnabled());

        menu.handleEvent(10018, null);
        assertTrue(sound.isMusicPlaying());
        assertTrue(sound.isSoundEnabled());
        // Music is stopped so that no player keeps running after the test.
        sound.stopMusic();
    }
}
