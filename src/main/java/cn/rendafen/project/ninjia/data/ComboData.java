package cn.rendafen.project.ninjia.data;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * The combo table of data.bin: the points a cut of n objects in one swipe is worth, by n.
 */
public final class ComboData {
    private static int[] points = new int[0];

    /** data.bin record: an int count followed by the points for 0, 1, 2... objects. */
    public static void readFrom(DataReader reader) throws IOException {
        points = reader.readInts();
    }
}
