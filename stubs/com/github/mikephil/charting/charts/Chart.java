// Stand-in for MPAndroidChart's Chart, the base of BarChart and PieChart: a plain view (it draws
// nothing) that holds the data it is given and the highlighted entry, and reports a highlight
// to its OnChartValueSelectedListener when asked to.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws nothing, unlike MPAndroidChart's Chart, which renders its data set on the canvas.
 */
public class Chart extends View {

    private ChartData mData;
    private Highlight mHighlighted;
    private boolean mTouchEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public ChartData getData() {
        return mData;
    }

    public Highlight getHighlighted() {
        return mHighlighted;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but never highlight anything; MPAndroidChart's charts highlight the
        // touched entry and notify the selection listener.
        return mTouchEnabled || super.onTouchEvent(event);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null || mData == null ? null : mData.getEntryForHighlight(highlight);
        mHighlighted = entry == null ? null : highlight;
        if (callListener && mSelectionListener != null) {
            if (entry == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }
}
