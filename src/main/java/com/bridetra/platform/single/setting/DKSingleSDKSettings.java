package com.bridetra.platform.single.setting;

public class DKSingleSDKSettings {
    /** ActivityInfo's orientation: 0 is landscape, 1 portrait. */
    public static int SCREEN_ORIENT = 1;
}
