/*
 * Gives a file Uri for the installer and adds the read-grant flag to the intent. The context is
 * not used.
 */
package com.bridetra.sdk.download.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PackageUtil {

    /** A Uri of the file for the installer, which the intent may read. */
    public static Uri getUriFromFile(File file, Intent intent, Context context) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Uri.fromFile(file);
    }
}
