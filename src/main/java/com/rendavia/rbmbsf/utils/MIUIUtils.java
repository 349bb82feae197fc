/*
 * One manufacturer check, read from Build and ignoring case.
 */
package com.rendavia.rbmbsf.utils;

import android.os.Build;

public class MIUIUtils {

    /**
     * True on a Xiaomi system, whose gallery needs ACTION_GET_CONTENT.
     */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
