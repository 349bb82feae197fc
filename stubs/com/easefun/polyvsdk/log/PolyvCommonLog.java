// Stand-in for the video SDK's log: writes to android.util.Log.
package com.easefun.polyvsdk.log;

import android.util.Log;

public class PolyvCommonLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
