/*
 * Works out every label once in the constructor and hands the array to ArrayWheelAdapter, so later
 * reads are plain lookups.
 */
package com.rendavia.rbmbsf.view.datepick;

import android.content.Context;

/**
 * Items of a WheelView for the numbers minValue to maxValue, each written with format (plain when
 * it is null).
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, numbers(minValue, maxValue, format));
    }

    private static String[] numbers(int minValue, int maxValue, String format) {
        // The range is inclusive, so 1 to 12 gives 12 items; a max one below min gives none, and
        // any lower max gives a negative array size, which throws.
        String[] numbers = new String[maxValue - minValue + 1];
        for (int i = 0; i < numbers.length; i++) {
            int value = minValue + i;
            // With the format %02d, the value 5 becomes 05.
            numbers[i] = format == null ? String.valueOf(value) : String.format(format, value);
        }
        return numbers;
    }
}
