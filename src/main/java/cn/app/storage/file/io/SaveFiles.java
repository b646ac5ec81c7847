package cn.app.storage.file.io;

import android.content.Context;

import cn.zx.android.client.engine.GActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the running application: saves live in its private files directory.
 */
public final class SaveFiles {
    private SaveFiles() {
    }

    /**
     * Opens a file for reading. mode 1: name is a path in the file system; mode 2: name is a file
     * in the application's private files directory. Returns null when the file does not exist.
     */
    public static InputStream openInput(String name, int mode) {
        try {
            if (mode == 1) {
                return new FileInputStream(name);
            }
            return GActivity.getInstance().openFileInput(name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** Creates or replaces a file in the application's private files directory. */
    public static OutputStream openOutput(String name) throws FileNotFoundException {
        return GActivity.getInstance().openFileOutput(name, Context.MODE_PRIVATE);
    }
}
