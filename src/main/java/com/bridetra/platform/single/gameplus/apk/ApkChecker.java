/*
 * Judges a file a usable package only when the package manager can parse it, so a missing, empty
 * or junk file gives false.
 */
package com.bridetra.platform.single.gameplus.apk;

import android.content.Context;

public class ApkChecker {

    /** The package manager can read the archive. */
    public static boolean isApkValid(String path, Context context) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
