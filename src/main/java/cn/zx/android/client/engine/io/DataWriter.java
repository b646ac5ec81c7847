package cn.zx.android.client.engine.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes what DataReader reads: big-endian ints and longs, one byte per boolean, strings in
 * modified UTF-8 with a two-byte length, and int arrays as a count followed by the ints.
 */
public class DataWriter {
    private final DataOutputStream output;

    public DataWriter(OutputStream stream) {
        this.output = new DataOutputStream(stream);
    }

    public void writeInt(int value) throws IOException {
        this.output.writeInt(value);
    }

    public void writeLong(long value) throws IOException {
        this.output.writeLong(value);
    }

    public void writeBoolean(boolean value) throws IOException {
        this.output.writeBoolean(value);
    }

    public void writeString(String value) throws IOException {
        this.output.writeUTF(value);
    }

    public void writeInts(int[] values) throws IOException {
        this.output.writeInt(values.length);
        for (int value : values) {
            this.output.writeInt(value);
        }
    }

    public void close() throws IOException {
        this.output.close();
    }
}
