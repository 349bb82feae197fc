/*
 * Clips the normal ImageView drawing to a rounded rectangle that is rebuilt from the current size
 * on every onDraw.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView clipped to a rounded rectangle. radii holds the x and y radius of each corner,
 * clockwise from the top left, as Path.addRoundRect takes them.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Eight zeros by default, so a view inflated from XML draws with square corners.
     */
    private float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context, float[] radii) {
        super(context);
        // The caller's array is kept, not copied, and must hold at least eight values or
        // addRoundRect throws.
        this.radii = radii;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // Saving and restoring around super.onDraw confines the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
