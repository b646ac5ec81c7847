package cn.zx.android.client.engine;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/**
 * The game's sound: effects by index into GameConfig.soundNames through a SoundPool, music by
 * index into GameConfig.musicNames through a MediaPlayer, both read from the assets. An effect
 * index of -1 plays nothing. The sound flag is GameConfig.soundEnabled.
 */
public final class SoundManager {
    private static SoundManager instance = null;

    SoundPool pool = null;
    /** Pool sample id of each GameConfig.soundNames entry. */
    private int[] soundIds = null;
    MediaPlayer music = null;
    private int musicIndex = 0;
    private boolean musicLoop = true;
    private boolean musicEnabled = true;

    private SoundManager() {
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
            instance.loadSounds();
        }
        return instance;
    }

    /** Loads every effect named in GameConfig.soundNames into the pool, once. */
    private void loadSounds() {
        String[] names = GameConfig.soundNames;
        if (soundIds != null && soundIds.length == names.length) {
            return;
        }
        if (pool == null) {
            pool = new SoundPool(GameConfig.maxSounds, AudioManager.STREAM_MUSIC, 0);
        }
        soundIds = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            try {
                AssetFileDescriptor fd = GActivity.getInstance().getAssets().openFd(names[i]);
                soundIds[i] = pool.load(fd, 1);
                fd.close();
            } catch (IOException e) {
                Logger.error("sound " + names[i] + ": " + e);
            }
        }
    }

    /** Plays effect id, an index into GameConfig.soundNames; -1 or a disabled sound plays nothing. */
    public void play(int id) {
        if (id < 0 || !GameConfig.soundEnabled) {
            return;
        }
        loadSounds();
        if (id < soundIds.length) {
            float volume = GameConfig.volumeScale;
            pool.play(soundIds[id], volume, volume, 1, 0, 1.0f);
        }
    }

    /** Stops every effect that is sounding. */
    public void stopSounds() {
        if (pool != null) {
            pool.autoPause();
        }
    }

    /** Starts track index of GameConfig.musicNames from its beginning, looping or once. */
    public void playMusic(int index, boolean loop) {
        musicIndex = index;
        musicLoop = loop;
        stopMusic();
        if (!musicEnabled) {
            return;
        }
        try {
            AssetFileDescriptor fd = GActivity.getInstance().getAssets().openFd(GameConfig.musicNames[index]);
            music = new MediaPlayer();
            music.setAudioStreamType(AudioManager.STREAM_MUSIC);
            music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            music.setLooping(loop);
            music.setVolume(GameConfig.volumeScale, GameConfig.volumeScale);
            music.prepare();
            music.start();
        } catch (Exception e) {
            // A track the player cannot open leaves the game silent, not stopped.
            Logger.error("music " + GameConfig.musicNames[index] + ": " + e);
            stopMusic();
        }
    }

    /** Starts the current track again (the first one until another is chosen). */
    public void playMusic() {
        playMusic(musicIndex, musicLoop);
    }

    public void stopMusic() {
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }
    }

    public boolean isMusicPlaying() {
        return music != null && music.isPlaying();
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    /** Turning music off stops it; turning it on starts the current track. */
    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        if (!enabled) {
            stopMusic();
        } else if (!isMusicPlaying()) {
            playMusic();
        }
    }

    public boolean isSoundEnabled() {
        return GameConfig.soundEnabled;
    }

    /** Turning sound off stops the effects that are sounding. */
    public void setSoundEnabled(boolean enabled) {
        GameConfig.soundEnabled = enabled;
        if (!enabled) {
            stopSounds();
        }
    }
}
