// Stand-in for MPAndroidChart's DataSet: the entries of one series and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {

    private List<Entry> values;
    /**
     * Starts empty here, while MPAndroidChart data sets start holding one default colour.
     */
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<Entry> values) {
        this.values = values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }
}
