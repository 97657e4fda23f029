/*
 * A single mutable static setting for screen orientation, portrait unless changed.
 */
package com.bridetra.platform.single.setting;

import android.content.pm.ActivityInfo;

public class DKSingleSDKSettings {
    /** The screen orientation, as in ActivityInfo. */
    public static int SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
}
