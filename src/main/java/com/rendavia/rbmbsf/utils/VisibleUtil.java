/*
 * Fades a view in or out over 300 ms instead of switching its visibility at once.
 */
package com.rendavia.rbmbsf.utils;

import android.view.View;

public class VisibleUtil {

    /**
     * Shows or hides the view with a short fade.
     */
    public static void setVisibleWithAlpha(final View view, final int visibility) {
        // Cancelling first stops a fade still running the other way, so the latest call decides
        // the end state.
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(300).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                    // Alpha goes back to 1 after hiding, so a later plain setVisibility(VISIBLE)
                    // shows the view opaque.
                    view.setAlpha(1f);
                }
            });
        }
    }
}
