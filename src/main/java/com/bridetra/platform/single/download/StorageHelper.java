/*
 * Gives the app-private folder that downloads are saved in. Each getInstance call makes a new
 * helper over the given context.
 */
package com.bridetra.platform.single.download;

import android.content.Context;

import java.io.File;

final class StorageHelper {
    private final Context context;

    private StorageHelper(Context context) {
        this.context = context;
    }

    static StorageHelper getInstance(Context context) {
        return new StorageHelper(context);
    }

    /** The "download" folder in the app's files. */
    String getDownloadDir() {
        File dir = new File(context.getFilesDir(), "download");
        // The result of mkdirs is ignored, so the path is returned whether the folder was made now
        // or existed already.
        dir.mkdirs();
        return dir.getPath();
    }
}
