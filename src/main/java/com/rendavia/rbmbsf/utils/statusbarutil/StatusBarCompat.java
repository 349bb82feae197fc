/*
 * Sets the status bar colour on Lollipop and later. On Marshmallow and later it also picks dark or
 * light bar icons from the colour's brightness.
 */
package com.rendavia.rbmbsf.utils.statusbarutil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Colours the status bar; on a light colour the bar's icons turn dark (API 23 on).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself for setStatusBarColor to have any
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The current flags are read so that other system UI flags survive the change.
            int flags = decor.getSystemUiVisibility();
            // Brightness is weighted 0.299R + 0.587G + 0.114B. Pure yellow gives (255*299 +
            // 255*587)/1000 = 225, above 200, so the icons turn dark; pure green gives 149, so
            // they stay light. A fully transparent colour always counts as dark.
            boolean light = Color.alpha(color) > 0
                    && (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 200;
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
