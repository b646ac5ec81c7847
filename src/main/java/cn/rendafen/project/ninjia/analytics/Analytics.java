package cn.rendafen.project.ninjia.analytics;

import cn.zx.android.client.engine.GActivity;

import com.umeng.analytics.game.UMGameAgent;

/**
 * 统计：游戏内的统计事件，转交给友盟游戏统计
 */
public final class Analytics {

    private Analytics() {
    }

    /** An event with a label, e.g. the character unlocked. */
    public static void logEvent(String eventId, String label) {
        UMGameAgent.onEvent(GActivity.getInstance(), eventId, label);
    }

    /** A purchase of count items for price in all. */
    public static void track(String item, int count, int price) {
        UMGameAgent.buy(item, count, price);
    }

    public static void levelWon() {
        UMGameAgent.onEvent(GActivity.getInstance(), "关卡胜利");
    }

    public static void levelLost() {
        UMGameAgent.onEvent(GActivity.getInstance(), "关卡失败");
    }

    public static void onExitBattle() {
        UMGameAgent.onEvent(GActivity.getInstance(), "退出战斗");
    }

    /** Hands what was recorded so far to the SDK, before a level starts. */
    public static void flush() {
        UMGameAgent.flush(GActivity.getInstance());
    }
}
