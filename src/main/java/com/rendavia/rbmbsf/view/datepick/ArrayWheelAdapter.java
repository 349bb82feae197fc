/*
 * Serves a WheelView its item count and each item's text, turning any element type into text with
 * String.valueOf.
 */
package com.rendavia.rbmbsf.view.datepick;

import android.content.Context;

/**
 * Items of a WheelView taken from an array; a null array gives no items.
 */
public class ArrayWheelAdapter<T> {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // Indexes the array directly, so index must lie in 0 to count-1; a null element is shown
        // as the text null.
        return String.valueOf(items[index]);
    }
}
