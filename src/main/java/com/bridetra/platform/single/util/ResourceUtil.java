/*
 * Finds a string resource by name at run time. An unknown name gives id 0, for which getString
 * throws.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

public class ResourceUtil {

    /** The app's string of that name. */
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
