// Stand-in for MPAndroidChart's BarChart: a plain Chart (see Chart) usable from layout XML.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws no bars, unlike MPAndroidChart's BarChart.
 */
public class BarChart extends Chart {

    public BarChart(Context context) {
        super(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
