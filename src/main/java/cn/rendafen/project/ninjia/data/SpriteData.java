package cn.rendafen.project.ninjia.data;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * The template of an object type: juice is the colour of the chips and particles of its cut (1-5
 * in quadIds order, 0 for none), splash the colour of the splash stains (1-5, 0 for none), and
 * sound the name of the sound file played when it is launched ("" for none).
 */
public final class SpriteData {
    public static int count = 0;
    private static SpriteData[] templates = new SpriteData[0];
    public int juice;
    public int splash;
    public String sound;

    /** data.bin record: the type count, then per type int juice, int splash and String sound. */
    public static void readFrom(DataReader reader) throws IOException {
        SpriteData[] read = new SpriteData[reader.readInt()];
        for (int i = 0; i < read.length; i++) {
            read[i] = new SpriteData();
            read[i].juice = reader.readInt();
            read[i].splash = reader.readInt();
            read[i].sound = reader.readString();
        }
        templates = read;
        count = read.length;
    }

    /** A copy of the template of a type, so a caller may change its fields. */
    public static SpriteData get(int type) {
        SpriteData copy = new SpriteData();
        copy.juice = templates[type].juice;
        copy.splash = templates[type].splash;
        copy.sound = templates[type].sound;
        return copy;
    }
}
