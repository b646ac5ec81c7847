package cn.zx.android.client.engine;

import android.content.res.AssetManager;

import cn.game.res.io.util.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The sheet a sprite animation (.abin) names: its images and the regions cut from them. Read from
 * the asset of that name (big-endian): u16 image count, each image name (UTF, without ".png");
 * u16 region count, each region 5 shorts: x, y, w, h and the image index.
 */
public final class SpriteSheet {
    /** 5 shorts per region: x, y, w, h, image index. */
    public short[] points = new short[0];
    /** The sheet's image names without ".png". */
    public String[] imageNames = new String[0];

    public static SpriteSheet load(String name) {
        SpriteSheet sheet = new SpriteSheet();
        InputStream stream = AssetLoader.open(name, AssetManager.ACCESS_RANDOM);
        if (stream == null) {
            Logger.error("sheet " + name + " is missing");
            return sheet;
        }
        try {
            DataInputStream in = new DataInputStream(stream);
            String[] imageNames = new String[in.readUnsignedShort()];
            for (int i = 0; i < imageNames.length; i++) {
                imageNames[i] = in.readUTF();
            }
            short[] points = new short[in.readUnsignedShort() * 5];
            for (int i = 0; i < points.length; i++) {
                points[i] = in.readShort();
            }
            in.close();
            sheet.imageNames = imageNames;
            sheet.points = points;
        } catch (IOException e) {
            Logger.error("sheet " + name + ": " + e);
        }
        return sheet;
    }
}
