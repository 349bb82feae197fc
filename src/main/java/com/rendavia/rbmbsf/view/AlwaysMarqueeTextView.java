/*
 * Extends the app-compat TextView only to report itself as focused at all times.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose marquee keeps running without focus (set android:ellipsize="marquee" and
 * android:singleLine="true" in the layout).
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only while it reports focus, so answering true keeps the text
        // scrolling even though the view never takes focus.
        return true;
    }
}
