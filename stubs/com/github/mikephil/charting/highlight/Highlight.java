// Stand-in for MPAndroidChart's Highlight: which entry (x, with value y) is highlighted; the
// project's charts have one data set, so the data set index is not kept.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private float x;
    private float y;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
