/*
 * Checks a round trip through a private save file: with no file yet, opening it gives a reader
 * without input, and after an int, a string, an int array, a long and a boolean are written
 * through a DataWriter, a fresh reader returns the same values.
 */
package cn.app.storage.file.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.zx.android.client.engine.GameRendererTest;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveFilesTest {

    @Test
    public void aPrivateFileReadsBackWhatWasWrittenAndAMissingOneHasNoInput() throws Exception {
        Robolectric.buildActivity(GameRendererTest.TestActivity.class).setup();
        // Before anything is written the reader ends up holding no input, which the test expects.
        assertNull(new DataReader(SaveFiles.openInput("ninjia.gamesave", 2)).getInput());

        DataWriter writer = new DataWriter(SaveFiles.openOutput("ninjia.gamesave"));
        writer.writeInt(100);
        writer.writeString("signature");
        writer.writeInts(new int[] {3, -4});
        writer.writeLong(1407456000000L);
        writer.writeBoolean(true);
        writer.close();

        DataReader reader = new DataReader(SaveFiles.openInput("ninjia.gamesave", 2));
        // The reads follow the exact order and types of the writes.
        assertEquals(100, reader.readInt());
        assertEquals("signature", reader.readString());
        assertArrayEquals(new int[] {3, -4}, reader.readInts());
        assertEquals(1407456000000L, reader.readLong());
        assertEquals(true, reader.readBoolean());
        reader.close();
    }
}
