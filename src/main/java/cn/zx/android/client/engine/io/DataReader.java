package cn.zx.android.client.engine.io;

import cn.app.storage.file.io.SaveFiles;
import cn.game.res.io.util.AssetLoader;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the engine's data files and saves, in the encoding DataWriter writes: big-endian ints and
 * longs, one byte per boolean, strings in modified UTF-8 with a two-byte length, and int arrays as
 * a count followed by that many ints. getInput is null when the source does not exist, and every
 * read then throws.
 */
public class DataReader {
    private final DataInputStream input;

    public DataReader(InputStream stream) {
        this.input = stream == null ? null : new DataInputStream(stream);
    }

    /** An asset of the application, e.g. "data.bin". */
    public DataReader(String assetName) {
        this(AssetLoader.open(assetName, AssetManager.ACCESS_STREAMING));
    }

    /** A file opened through SaveFiles.openInput with the same mode (1: a file system path). */
    public DataReader(int mode, String path) {
        this(SaveFiles.openInput(path, mode));
    }

    public InputStream getInput() {
        return this.input;
    }

    public int readInt() throws IOException {
        return this.stream().readInt();
    }

    public long readLong() throws IOException {
        return this.stream().readLong();
    }

    public boolean readBoolean() throws IOException {
        return this.stream().readBoolean();
    }

    public String readString() throws IOException {
        return this.stream().readUTF();
    }

    public int[] readInts() throws IOException {
        int[] values = new int[this.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = this.readInt();
        }
        return values;
    }

    public void close() throws IOException {
        if (this.input != null) {
            this.input.close();
        }
    }

    private DataInputStream stream() throws IOException {
        if (this.input == null) {
            throw new IOException("no input");
        }
        return this.input;
    }
}
