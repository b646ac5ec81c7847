package cn.zx.android.client.engine;

import java.util.Calendar;
import java.util.Random;

/**
 * Engine helpers: random numbers (bounds included), clamping, day counts, array and string helpers,
 * and the frame pacing that runs after every rendered frame.
 */
public final class Tools {
    private static final Random random = new Random();
    private static long lastFrameTime = 0;

    private Tools() {
    }

    /** A random int from 0 to n, both included. */
    public static int random(int n) {
        return n <= 0 ? 0 : random.nextInt(n + 1);
    }

    /** A random int from min to max, both included. */
    public static int randomRange(int min, int max) {
        return min + random(max - min);
    }

    /** A random float from 0 (included) to max (excluded). */
    public static float randomFloat(float max) {
        return random.nextFloat() * max;
    }

    /** A random element of the array. */
    public static int pick(int[] values) {
        return values[random(values.length - 1)];
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** The value, at most max. */
    public static int limit(int value, int max) {
        return value > max ? max : value;
    }

    public static float square(float value) {
        return value * value;
    }

    /** Shuffles the array in place and returns it. */
    public static int[] shuffle(int[] values) {
        for (int i = values.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = values[i];
            values[i] = values[j];
            values[j] = t;
        }
        return values;
    }

    /** Index of value in the array, or -1. */
    public static int indexOf(int value, int[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Index of value in the array, or -1. */
    public static int indexOf(String value, String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** For each character of text, its index in chars (-1 when absent). */
    public static int[] toIndices(String text, String chars) {
        int[] indices = new int[text.length()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = chars.indexOf(text.charAt(i));
        }
        return indices;
    }

    /** Replaces {0}, {1}, ... in the pattern by the matching argument. */
    public static String format(String pattern, String[] args) {
        String text = pattern;
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", args[i]);
        }
        return text;
    }

    /** Calendar days (local time) from the day of time from to the day of time to. */
    public static int daysBetween(long from, long to) {
        return (int) (dayNumber(to) - dayNumber(from));
    }

    private static long dayNumber(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return Math.floorDiv(time + offset, 86400000L);
    }

    /** Holds each frame to 1000 / GameConfig.frameRate milliseconds. */
    public static void onFrameRendered() {
        long frame = 1000L / Math.max(1, GameConfig.frameRate);
        long wait = lastFrameTime + frame - System.currentTimeMillis();
        if (wait > 0 && wait <= frame) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastFrameTime = System.currentTimeMillis();
    }
}
