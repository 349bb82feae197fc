/*
 * Zooms the whole view through setScaleX and setScaleY rather than the image matrix. Touch events
 * reach the ScaleGestureDetector only after enable(), and its callback multiplies and clamps the
 * kept scale. Nothing turns zoom off again, and the scale carries over from one gesture to the
 * next.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that, after enable(), can be zoomed with two fingers between 1x and 3x.
 */
public class PhotoView extends AppCompatImageView {
    private boolean zoomEnabled;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each callback multiplies the running scale by the step factor and clamps it: 2.5
                // × 1.5 = 3.75 becomes 3, and 1.2 × 0.5 = 0.6 becomes 1.
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Keeps the pager from swiping while two fingers are zooming.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Once zoom is on, every event is consumed here, so the ImageView's own click handling in
        // super never runs.
        return true;
    }
}
