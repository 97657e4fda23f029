/*
 * An eager singleton that hands out the context kept in SdkContext, so it returns null until that
 * context has been set.
 */
package com.bridetra.platform.single.gameplus.app;

import android.content.Context;

import com.bridetra.platform.single.core.SdkContext;

public class GamePlusAPI {
    private static final GamePlusAPI instance = new GamePlusAPI();

    public static GamePlusAPI getInstance() {
        return instance;
    }

    public Context getContextInstance() {
        return SdkContext.getInstance().getContext();
    }
}
