/*
 * Shows a text message as a toast in one call, for the given context and duration.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
