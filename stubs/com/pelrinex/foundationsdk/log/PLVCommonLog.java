// Stand-in for the foundation SDK's log: writes to android.util.Log.
package com.pelrinex.foundationsdk.log;

import android.util.Log;

public class PLVCommonLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
