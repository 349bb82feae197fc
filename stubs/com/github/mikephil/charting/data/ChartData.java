// Stand-in for MPAndroidChart's ChartData (the base of BarData and PieData): the data set a chart
// shows, and the entry a highlight points at (the entry at index x).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

public class ChartData {

    private DataSet dataSet;

    public ChartData(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        // x is an entry index; MPAndroidChart's ChartData matches entry x values.
        int index = (int) highlight.getX();
        if (index < 0 || index >= dataSet.getEntryCount()) {
            return null;
        }
        return dataSet.getEntryForIndex(index);
    }
}
