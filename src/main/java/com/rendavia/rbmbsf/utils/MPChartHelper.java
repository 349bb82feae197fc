/*
 * Turns lists of floats and colours into a single chart data set. Every public method routes
 * through setData. The no-data variants feed it a single full value for the pie, or one bar of
 * maxValue per label for the bars.
 */
package com.rendavia.rbmbsf.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts the orbit screens' values on their charts: entry i holds value i, coloured by colours
 * i (the last colour repeats when there are fewer).
 */
public class MPChartHelper {

    /**
     * Entry x is the list index. For example, values [3, 5, 7] with colours [red, blue] give red,
     * blue, blue. An empty colour list leaves every entry without a colour of its own.
     */
    private static void setData(Chart chart, List<Float> values, List<Integer> colors) {
        List<Entry> entries = new ArrayList<>();
        List<Integer> entryColors = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new Entry(i, values.get(i)));
            if (!colors.isEmpty()) {
                entryColors.add(colors.get(Math.min(i, colors.size() - 1)));
            }
        }
        DataSet dataSet = new DataSet(entries);
        dataSet.setColors(entryColors);
        chart.setData(new ChartData(dataSet));
    }

    /**
     * A whole grey circle for no data.
     */
    public static void setNoDataPiechart(PieChart chart, int color) {
        setData(chart, Collections.singletonList(1f), Collections.singletonList(color));
    }

    public static void setPieChart(PieChart chart, List<Float> values, List<Integer> colors,
                                   boolean showLabels, boolean showLegend) {
        setData(chart, values, colors);
    }

    /**
     * The background chart: one bar of maxValue per day label.
     */
    public static void setNoDataBarchart(BarChart chart, List<String> labels, List<Integer> colors, float maxValue) {
        // nCopies builds the equal values. For example, 7 labels and maxValue 100 give seven bars
        // of 100, drawn with the given colours.
        setData(chart, new ArrayList<>(Collections.nCopies(labels.size(), maxValue)), colors);
    }

    /**
     * Bars of the values, one per day label; decimals and unit are for the value text.
     */
    public static void setBarChart(BarChart chart, List<String> labels, List<Float> values, int decimals,
                                   String unit, List<Integer> colors, boolean showValues, boolean animate) {
        setData(chart, values, colors);
    }
}
