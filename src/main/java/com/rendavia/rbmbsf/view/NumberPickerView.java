/*
 * Wraps NumberPicker's listener so that it hands back this subclass, and rebuilds the range around
 * a new array of labels. It can also skip drawing while a flag is set; a refresh clears that flag,
 * so a blanked picker shows again on the next refresh.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A NumberPicker that takes a whole new list of displayed values at once and can be told to draw
 * nothing (for an empty list).
 */
public class NumberPickerView extends NumberPicker {
    private boolean notDrawContent;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Passes this view instead of the NumberPicker the platform supplies.
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /**
     * Shows values as indexes 0 to values.length - 1; the picked value is kept when it is still
     * in range.
     */
    public void refreshByNewDisplayedValues(String[] values) {
        // The old labels are dropped first, so the range can change without being checked against
        // an array of a different length.
        setDisplayedValues(null);
        setMinValue(0);
        // Three values give indexes 0 to 2.
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        notDrawContent = false;
        invalidate();
    }

    /**
     * The picked index counted from the first displayed value.
     */
    public int getPickedIndexRelativeToRaw() {
        // The minimum is 0 after a refresh, so there this equals getValue.
        return getValue() - getMinValue();
    }

    public void setNotDrawContent(boolean notDrawContent) {
        this.notDrawContent = notDrawContent;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!notDrawContent) {
            // Skipping super.draw blanks the whole picker, wheel and dividers included, while it
            // keeps its size and still takes touches.
            super.draw(canvas);
        }
    }
}
