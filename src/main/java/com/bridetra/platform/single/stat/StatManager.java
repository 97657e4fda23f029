/*
 * Counts events in private SharedPreferences under names of the form event:key=value. For example,
 * record("download_num", "pkgname", "com.example.one", 1) adds 1 under
 * download_num:pkgname=com.example.one. record is synchronized so that two calls cannot read the
 * same old count.
 */
package com.bridetra.platform.single.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridetra.platform.single.core.SdkContext;
import com.bridetra.platform.single.util.StatCache;

/** Counts events in the SDK context's SharedPreferences. */
public class StatManager {
    static final String PREFS = "dk_stat";
    private static StatManager instance;

    public static synchronized StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    public synchronized void record(String event, String key, String value, int count) {
        SharedPreferences prefs = SdkContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each event held in StatCache is counted once, and the cache is emptied by the take, so
        // no event is counted twice.
        for (String pending : StatCache.takePending()) {
            add(prefs, pending, 1);
        }
        add(prefs, event + ":" + key + "=" + value, count);
    }

    private static void add(SharedPreferences prefs, String name, int count) {
        // A missing name starts from 0. apply updates the in-memory value at once and writes to
        // disk in the background.
        prefs.edit().putInt(name, prefs.getInt(name, 0) + count).apply();
    }
}
