/*
 * A synchronized holding list. Events added with addPending wait until takePending hands out a
 * copy and empties the list, so each event is taken once.
 */
package com.bridetra.platform.single.util;

import java.util.ArrayList;
import java.util.List;

/** Holds the events that come before there is a context to record them in. */
public class StatCache {
    private static final List<String> pending = new ArrayList<>();

    public static synchronized void addPending(String event) {
        pending.add(event);
    }

    public static synchronized List<String> takePending() {
        List<String> events = new ArrayList<>(pending);
        pending.clear();
        return events;
    }
}
