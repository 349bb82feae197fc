/*
 * Holds two static switches: whether the build is debuggable and whether the test server is
 * chosen.
 */
package com.rendavia.rbmbsf.utils;

import android.content.pm.ApplicationInfo;

import com.rendavia.rbmbsf.application.MyApplication;

public class APPUtils {

    /**
     * Whether requests go to the test server; switched on the login screen of debug builds.
     */
    private static boolean debugUrl;

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, which debug builds set.
        return (MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugUrl() {
        // Kept in memory only, so it is false again in a new process.
        return debugUrl;
    }

    public static void setDebugUrl(boolean isDebugUrl) {
        debugUrl = isDebugUrl;
    }
}
