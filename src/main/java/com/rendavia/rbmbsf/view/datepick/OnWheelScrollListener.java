/*
 * WheelView calls onScrollingStarted on the first move of a drag and onScrollingFinished on lift
 * or cancel, and only when a move happened in between.
 */
package com.rendavia.rbmbsf.view.datepick;

/**
 * Told when the user starts and stops scrolling a WheelView.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
