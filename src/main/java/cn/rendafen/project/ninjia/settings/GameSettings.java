/*
 * Holds the names of nine settings keys in a fixed order, so callers can refer to a setting by its
 * position in keys.
 */
package cn.rendafen.project.ninjia.settings;

import cn.zx.android.client.engine.Settings;

public final class GameSettings extends Settings {
    public final static String[] keys = new String[]{
            "FirstRun",
            "Money",
            "AwardTimes",
            "DoubleScoreCardsCount",
            "ClearScreenCardsCount",
            "DelayTimeCardCount",
            "VIP",
            "LastLotteryTime",
            "FristLottery"
    };
}
