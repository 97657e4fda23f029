/*
 * A thin wrapper over android.util.Log that keeps one tag per instance. getLogger makes a new
 * instance on each call, and only debug logging is offered.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }
}
