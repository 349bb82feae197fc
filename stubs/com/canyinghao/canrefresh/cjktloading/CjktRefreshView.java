// Stand-in for the CanRefreshLayout library's CjktRefreshView: a plain header/footer view of
// CanRefreshLayout (the library's animation is left out), at least 50dp high.
package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CjktRefreshView extends FrameLayout {

    public CjktRefreshView(Context context) {
        this(context, null);
    }

    public CjktRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CjktRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
