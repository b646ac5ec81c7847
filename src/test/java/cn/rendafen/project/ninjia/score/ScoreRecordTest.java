/*
 * Writes a fully set ScoreRecord through DataWriter into memory and reads it into a fresh record
 * with DataReader. It checks that index, gender, name and every score slot survive the round trip,
 * and that the total comes back as the sum of the scores rather than the value assigned.
 */
package cn.rendafen.project.ninjia.score;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ScoreRecordTest {

    @Test
    public void aRecordReadsBackAsWrittenWithItsTotalTakenFromTheScores() throws Exception {
        ScoreRecord record = new ScoreRecord();
        record.index = 7;
        record.gender = 1;
        record.name = "白小雪";
        record.scores[0] = 1200;
        record.scores[47] = 300;
        // 99 does not match the scores: the read record's total must be 1200 + 300 = 1500, so the
        // assigned field is not what comes back.
        record.total = 99;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(bytes);
        record.writeTo(writer);
        writer.close();

        ScoreRecord read = new ScoreRecord();
        read.readFrom(new DataReader(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(7, read.index);
        assertEquals(1, read.gender);
        assertEquals("白小雪", read.name);
        assertArrayEquals(record.scores, read.scores);
        assertEquals(1500, read.total);
    }
}
