package cn.zx.android.client.engine;

import android.util.Log;

/**
 * Engine log, written to the Android log under the tag "engine" unless a tag is given.
 */
public final class Logger {
    private static final String TAG = "engine";

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
