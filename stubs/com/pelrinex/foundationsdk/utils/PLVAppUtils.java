// Stand-in for the foundation SDK's app utilities: the running application, its strings and the
// main-thread check.
package com.pelrinex.foundationsdk.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Looper;
import android.support.annotation.StringRes;

public class PLVAppUtils {

    public static Application getApp() {
        return ActivityThread.currentApplication();
    }

    public static String getString(@StringRes int id) {
        Application app = getApp();
        return app == null ? null : app.getString(id);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
