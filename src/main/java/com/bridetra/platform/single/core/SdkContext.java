/*
 * Holds one shared Android Context in a lazily created, process-wide instance. Other parts read it
 * through getInstance().getContext(), so it stays null until something calls setContext.
 */
package com.bridetra.platform.single.core;

import android.content.Context;

/** The context that the platform's init hands on to the SDK's parts. */
public class SdkContext {
    private static SdkContext instance;
    private Context context;

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
