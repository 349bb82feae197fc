/*
 * Reads the app's own package info and the device's build fields for version checks, feedback text
 * and tablet detection.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

public class PhoneInfoUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no extra data. A lookup failure gives null, which the getters turn
            // into 0 or an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Device and app details appended to feedback.
     */
    public static String getPhoneInfo(Context context) {
        return "手机型号:" + Build.MANUFACTURER + " " + Build.MODEL
                + "\n系统版本:Android " + Build.VERSION.RELEASE
                + "\n应用版本:" + getAppVersionName(context);
    }

    public static boolean isPad(Context context) {
        // The mask keeps only the size bits of screenLayout. Large and xlarge screens then count
        // as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
