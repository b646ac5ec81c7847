package cn.zx.android.client.engine;

/**
 * Text tables shared by the pages. numerals[n] is the Chinese numeral for n, 0 to 10, in which the
 * daily login message shows the day count.
 */
public final class TextTable {
    public static final String[] numerals = {
        "\u96f6", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u4e03", "\u516b", "\u4e5d", "\u5341"
    };

    private TextTable() {
    }
}
