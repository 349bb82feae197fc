/*
 * Converts between dp and pixels using the screen density, rounding to the nearest whole value.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // e.g. 100 px at density 3 gives 33.3 + 0.5, so 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
