// Stand-in for MPAndroidChart's PieChart: a plain Chart (see Chart) usable from layout XML.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws no slices, unlike MPAndroidChart's PieChart.
 */
public class PieChart extends Chart {

    public PieChart(Context context) {
        super(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
