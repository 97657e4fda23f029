/*
 * Names a saved download after its package; for example, com.example.one gives
 * com.example.one.apk.
 */
package com.bridetra.platform.single.download;

final class FileNameUtil {

    static String getFileName(String packageName) {
        return packageName + ".apk";
    }
}
