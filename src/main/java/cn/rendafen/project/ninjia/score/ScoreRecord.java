/*
 * Keeps a static table of simulated leaderboard records, each with a name, a gender index into
 * genderLabels and one score per entry of baseScores. initialize must run first: it creates 100
 * named records and then gives each one random scores. addMutations raises some existing scores
 * and appends one more record. topTotal and topByIndex rank copies of the table's order by total
 * or by one score column. readFrom and writeTo carry a single record through the engine's data
 * streams.
 */
package cn.rendafen.project.ninjia.score;

import cn.rendafen.project.ninjia.NinjaData;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public final class ScoreRecord {
    /**
     * Indexed by gender, which is 0 or 1.
     */
    public static final String[] genderLabels = {"男", "女"};
    /**
     * Ceiling for each score column. Random scores fall below these values, and the 48 entries fix
     * the number of columns.
     */
    public static final int[] baseScores = {4526, 4032, 7684, 9051, 9540, 10631, 11755, 11715, 9887, 9592, 8901, 8600, 9719, 9760, 9030, 10210, 9282, 10071, 9811, 8784, 10032, 10333, 11998, 11773, 8611, 8732, 9128, 9211, 8541, 9295, 8658, 8712, 8590, 11672, 10543, 11320, 8403, 8417, 10373, 9394, 10596, 10380, 11773, 13624, 8723, 10021, 12975, 9725};
    /**
     * Set up by initialize. Each record's index equals its position here.
     */
    private static Vector records;
    public String name = "";
    public int[] scores = new int[0];
    public int total = 0;
    public int gender = 0;
    public int index = 0;

    public ScoreRecord() {
        // The new array starts at zero, so a fresh record totals 0 until it is randomized or read.
        this.scores = new int[baseScores.length];
        for (int i = 0; i < this.scores.length; i++) {
            this.scores[i] = 0;
        }
    }

    public static void addRecord(ScoreRecord record) {
        record.index = records.size();
        records.addElement(record);
    }

    public static void initialize(Random rand) {
        records = new Vector(100);
        for (int i = 0; i < 100; i++) {
            createRecord(rand);
        }
        // Scores are drawn in a second pass, after all 100 names, so name and score draws come
        // from the random source in that order.
        for (int i = 0; i < 100; i++) {
            ((ScoreRecord) records.elementAt(i)).randomize(rand, baseScores);
        }
    }

    private void randomize(Random rand, int[] baseScores) {
        this.scores = new int[baseScores.length];
        for (int i = 0; i < this.scores.length; i++) {
            // The penalty is the truncated value of sqrt(r + 0.25) - 0.5 for r from 0 to 124999,
            // so at most 353, with large penalties more likely. Example: r = 10000 gives 99.5,
            // which truncates to 99, so the score is base - 99.
            this.scores[i] = baseScores[i]
                    - ((int) Math.abs(
                    Math.sqrt(rand.nextInt(125000) + 0.25f) - 0.5d));
        }
        recomputeTotal();
    }

    public static ScoreRecord[] topTotal() {
        // At most 20 records are returned, and fewer if the table is smaller.
        int count = Math.min(20, records.size());
        int[] sortedIndices = new int[records.size()];
        for (int i = 0; i < sortedIndices.length; i++) {
            sortedIndices[i] = i;
        }
        // Exchange sort in descending order of total, quadratic in table size. The order of equal
        // totals is not defined.
        for (int i = 0; i < sortedIndices.length; i++) {
            for (int j = i + 1; j < sortedIndices.length; j++) {
                if (((ScoreRecord) records.elementAt(sortedIndices[i])).total
                        < ((ScoreRecord) records
                        .elementAt(sortedIndices[j])).total) {
                    int temp = sortedIndices[i];
                    sortedIndices[i] = sortedIndices[j];
                    sortedIndices[j] = temp;
                }
            }
        }
        ScoreRecord[] result = new ScoreRecord[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = (ScoreRecord) records.elementAt(sortedIndices[i]);
        }
        return result;
    }

    /**
     * Same as the two-argument form, with a limit of 20.
     */
    public static ScoreRecord[] topByIndex(int index) {
        return topByIndex(index, 20);
    }

    public static ScoreRecord[] topByIndex(int index, int max) {
        int count = Math.min(max, records.size());
        int[] sortedIndices = new int[records.size()];
        for (int i = 0; i < sortedIndices.length; i++) {
            sortedIndices[i] = i;
        }
        for (int i = 0; i < sortedIndices.length; i++) {
            for (int j = i + 1; j < sortedIndices.length; j++) {
                // index must be a valid score column, below baseScores.length for records created
                // here.
                if (((ScoreRecord) records.elementAt(sortedIndices[i])).scores[index] < ((ScoreRecord) records.elementAt(sortedIndices[j])).scores[index]) {
                    int temp = sortedIndices[i];
                    sortedIndices[i] = sortedIndices[j];
                    sortedIndices[j] = temp;
                }
            }
        }
        ScoreRecord[] result = new ScoreRecord[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = (ScoreRecord) records.elementAt(sortedIndices[i]);
        }
        return result;
    }

    public static void addMutations(Random rand) {
        int mutations;
        Iterator i = records.iterator();
        while (i.hasNext()) {
            ScoreRecord record = (ScoreRecord) i.next();
            mutations = 5;
            for (int j = 0; j < mutations; j++) {
                int mutationIndex = rand.nextInt(baseScores.length);
                int mutatedScore = baseScores[mutationIndex]
                        - ((int) Math.abs(Math.sqrt(
                        rand.nextInt(125000) + 0.25f) - 0.5d));
                // A new draw replaces a score only if it is higher, so mutations never lower a
                // score.
                if (mutatedScore > record.scores[mutationIndex]) {
                    record.scores[mutationIndex] = mutatedScore;
                }
            }
            record.recomputeTotal();
        }
        // The loop runs exactly once, so each call appends one new randomized record.
        for (mutations = 0; mutations <= 0; mutations++) {
            createRecord(rand);
            ((ScoreRecord) records.elementAt(records.size() - 1)).randomize(rand, baseScores);
        }
    }

    private static void createRecord(Random rand) {
        ScoreRecord record = new ScoreRecord();
        int gender = rand.nextInt(2);
        record.name = NinjaData.randomName(rand, gender);
        record.gender = gender;
        record.index = records.size();
        records.addElement(record);
    }

    /**
     * Fields are read in the order writeTo writes them, and the score count is read from the
     * stream rather than taken from baseScores.
     */
    public final void readFrom(DataReader stream) throws IOException {
        this.index = stream.readInt();
        this.gender = stream.readInt();
        this.name = stream.readString();
        this.total = stream.readInt();
        int count = stream.readInt();
        this.scores = new int[count];
        int sum = 0;
        for (int i = 0; i < count; i++) {
            this.scores[i] = stream.readInt();
            sum += this.scores[i];
        }
        // The stored total only says what was written. The sum of the scores read replaces it
        // whenever they differ.
        if (sum != this.total) {
            this.total = sum;
        }
    }

    public final void writeTo(DataWriter stream) throws IOException {
        stream.writeInt(this.index);
        stream.writeInt(this.gender);
        stream.writeString(this.name);
        stream.writeInt(this.total);
        stream.writeInt(this.scores.length);
        for (int i = 0; i < this.scores.length; i++) {
            stream.writeInt(this.scores[i]);
        }
    }

    public final void recomputeTotal() {
        this.total = 0;
        for (int i = 0; i < this.scores.length; i++) {
            this.total += this.scores[i];
        }
    }
}
