package cn.game.res.io.util;

import cn.zx.android.client.engine.GActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the application's assets through the running activity's AssetManager.
 */
public final class AssetLoader {
    private AssetLoader() {
    }

    /**
     * accessMode is an AssetManager access mode (ACCESS_RANDOM, ACCESS_STREAMING...). Returns null
     * when the asset does not exist.
     */
    public static InputStream open(String name, int accessMode) {
        try {
            return GActivity.getInstance().getAssets().open(name, accessMode);
        } catch (IOException e) {
            return null;
        }
    }
}
