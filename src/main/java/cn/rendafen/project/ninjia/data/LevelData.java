package cn.rendafen.project.ninjia.data;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * One level's spawn script, as parallel arrays with one entry per step: the step waits delays[i]
 * ms, then launches an object of types[i] from (startX[i], startY[i]) at (speedX[i], speedY[i])
 * pixels per frame, in 800x480 units with negative y going up; flags[i] is the rage its cut gives.
 */
public final class LevelData {
    private static LevelData[] levels = new LevelData[0];
    public int[] delays;
    public int[] types;
    public int[] startX;
    public int[] startY;
    public int[] speedX;
    public int[] speedY;
    public int[] flags;

    /**
     * data.bin record: the level count, then per level the seven arrays in the order of the fields
     * above, each an int count followed by the ints.
     */
    public static void readFrom(DataReader reader) throws IOException {
        LevelData[] read = new LevelData[reader.readInt()];
        for (int i = 0; i < read.length; i++) {
            LevelData level = new LevelData();
            level.delays = reader.readInts();
            level.types = reader.readInts();
            level.startX = reader.readInts();
            level.startY = reader.readInts();
            level.speedX = reader.readInts();
            level.speedY = reader.readInts();
            level.flags = reader.readInts();
            read[i] = level;
        }
        levels = read;
    }

    /** The script of a level by its global index (chapter offset plus stage). */
    public static LevelData load(int levelIndex) {
        return levels[levelIndex];
    }
}
