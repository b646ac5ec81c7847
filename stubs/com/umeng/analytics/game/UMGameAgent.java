package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng game analytics SDK, which no package registry here serves. It has only the members the
 * game calls, sends nothing over the network and keeps every call it is given, in order, as one line of text.
 */
public final class UMGameAgent {

    /** Every call received and not yet flushed, e.g. "event:起名注册" or "buy:购买彩蛋:10:3.0". */
    private static final List<String> pending = new ArrayList<String>();
    /** Calls handed over by {@link #flush(Context)}. */
    private static final List<String> sent = new ArrayList<String>();

    private UMGameAgent() {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        pending.add("event:" + eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        pending.add("event:" + eventId + ":" + label);
    }

    /** A purchase of number items for price in all. */
    public static synchronized void buy(String item, int number, double price) {
        pending.add("buy:" + item + ":" + number + ":" + price);
    }

    /** A use of number items worth price in all. */
    public static synchronized void use(String item, int number, double price) {
        pending.add("use:" + item + ":" + number + ":" + price);
    }

    /** Hands the pending calls over; here they move to the sent list. */
    public static synchronized void flush(Context context) {
        sent.addAll(pending);
        pending.clear();
    }

    /** The calls received so far, flushed ones first. */
    public static synchronized List<String> calls() {
        List<String> all = new ArrayList<String>(sent);
        all.addAll(pending);
        return all;
    }
}
