package cn.zx.android.client.engine;

/**
 * Fixed texts: the Chinese numerals for the counts the pages spell out (the daily login streak
 * runs from 0 to 7).
 */
public final class TextTable {
    public static final String[] numerals = {"零", "一", "二", "三", "四", "五", "六", "七"};

    private TextTable() {
    }
}
