/*
 * Takes an activity's window out of full-screen mode by clearing the fullscreen window flag and
 * resetting the decor view's system UI flags.
 */
package com.rendavia.rbmbsf.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class TorlevoScreenUtils {

    /**
     * Brings the status bar back after full-screen playback hid it.
     */
    public static void reSetStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag on the decor view,
        // not only the ones that hid the bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
