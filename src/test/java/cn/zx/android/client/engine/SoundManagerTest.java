/*
 * Checks the engine's sound manager under Robolectric. Effects are loaded from asset descriptors
 * into a shadowed SoundPool and played by index, and background music is played through a shadowed
 * MediaPlayer. setUp builds a host activity first, then clears the manager's singleton, so each
 * getInstance builds a fresh manager from the names set there.
 */
package cn.zx.android.client.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import cn.rendafen.project.ninjia.BgmFiles;
import cn.rendafen.project.ninjia.SoundFiles;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundManagerTest.AssetSoundPool.class)
public class SoundManagerTest {
    /** The host activity: the engine reads the assets through GActivity.getInstance(). */
    public static class Host extends GActivity {
        @Override
        public void release() {
        }

        @Override
        public void exitGame() {
        }
    }

    /** Robolectric's SoundPool shadow, also taking samples from asset descriptors (in load order). */
    @Implements(SoundPool.class)
    public static class AssetSoundPool extends ShadowSoundPool {
        /**
         * Static and shared by every pool, so setUp clears it before each test.
         */
        static final List<Long> loadedLengths = new ArrayList<>();

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            loadedLengths.add(afd.getLength());
            // Hands on to the shadow's path load under a made-up path, so the nth descriptor
            // becomes "samplen" and its plays can be counted with getPathPlaybacks.
            return load("sample" + loadedLengths.size(), priority);
        }
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(Host.class).create();
        // Drops any manager from an earlier test, so getInstance loads again into a fresh pool.
        ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
        AssetSoundPool.loadedLengths.clear();
        GameConfig.soundNames = SoundFiles.soundFiles;
        GameConfig.musicNames = BgmFiles.bgmFiles;
        GameConfig.soundEnabled = true;
        // Names each asset descriptor by its offset, so the player shadow can identify the source
        // and the music test can rebuild the same name.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source opens as a 2000 ms track, which lets the shadowed player be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private long assetLength(String name) throws Exception {
        AssetFileDescriptor fd = GActivity.getInstance().getAssets().openFd(name);
        long length = fd.getLength();
        fd.close();
        return length;
    }

    @Test
    public void effectsPlayByIndexUnlessMinusOneOrSoundIsOff() throws Exception {
        SoundManager sounds = SoundManager.getInstance();
        ShadowSoundPool pool = Shadow.extract(sounds.pool);
        int shijiandao = 64;
        // Index 64 must be the 65th descriptor loaded, so equal lengths show that effects load in
        // the order of their names.
        assertEquals(assetLength(SoundFiles.soundFiles[shijiandao]), (long) AssetSoundPool.loadedLengths.get(shijiandao));
        // The plus one comes from load numbering after adding to the list: index 64 is "sample65".
        String sample = "sample" + (shijiandao + 1);

        sounds.play(-1);
        sounds.play(shijiandao);
        assertEquals(1, pool.getPathPlaybacks(sample).size());

        sounds.setSoundEnabled(false);
        // With sound off the call adds no playback, and the setting is written back to GameConfig.
        sounds.play(shijiandao);
        assertEquals(1, pool.getPathPlaybacks(sample).size());
        assertFalse(GameConfig.soundEnabled);
        sounds.setSoundEnabled(true);
    }

    @Test
    public void musicStartsFromItsAssetLoopsAndStops() throws Exception {
        SoundManager sounds = SoundManager.getInstance();
        sounds.playMusic(1, true);
        MediaPlayer player = sounds.music;
        assertTrue(sounds.isMusicPlaying());
        assertTrue(player.isLooping());
        AssetFileDescriptor fd = GActivity.getInstance().getAssets().openFd(BgmFiles.bgmFiles[1]);
        // Both sides come down to the same offset-based name, which ties the player to track 1's
        // asset.
        assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
                shadowOf(player).getDataSource());

        sounds.setMusicEnabled(false);
        // Turning music off ends the player, not just pauses it; turning it on starts music anew.
        assertFalse(sounds.isMusicPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        sounds.setMusicEnabled(true);
        assertTrue(sounds.isMusicPlaying());
        sounds.stopMusic();
    }

    @Test
    public void aTrackThePlayerCannotOpenLeavesTheGameSilent() {
        // No source has media info now, so the shadow cannot open the track and the call returns
        // with no music playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        SoundManager.getInstance().playMusic(0, true);
        assertFalse(SoundManager.getInstance().isMusicPlaying());
    }
}
