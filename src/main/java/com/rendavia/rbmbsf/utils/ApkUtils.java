/*
 * Checks by package name whether an app is installed.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra data; NameNotFoundException means the package is not
            // visible to this app.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        // Runs the same check for one fixed package name.
        return checkApkExist(context, "com.tencent.mm");
    }
}
