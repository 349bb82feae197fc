/*
 * Helpers for the soft keyboard: opening it on an EditText and closing it from that field's
 * window. It also offers a hit test that a touch handler can use to decide whether a tap landed
 * outside the field.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TorlevoUtils {

    public static void openKeybord(EditText editText, Context context) {
        // Focus is requested first, since the input method shows only for the view that holds
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * True when the touch falls outside the given view, so the keyboard it opened should close.
     */
    public static boolean isShouldHideKeyboard(View view, MotionEvent event) {
        // With no view there is nothing to hide, so the answer is false.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Raw coordinates are relative to the screen, the same frame as getLocationOnScreen above;
        // getX and getY would be relative to the view receiving the event.
        float x = event.getRawX();
        float y = event.getRawY();
        // Edges count as inside: for a view at (100, 200) sized 50 by 40, a touch at (150, 240)
        // keeps the keyboard and one at (151, 240) hides it.
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }
}
