/*
 * True for null or zero length; a string of spaces counts as not empty.
 */
package com.bridetra.platform.single.util;

public class DKStringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
