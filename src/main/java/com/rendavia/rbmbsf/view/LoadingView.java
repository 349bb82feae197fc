/*
 * Each onDraw takes its phase from the uptime clock, places the balls at opposite horizontal
 * offsets of distance times cos around the centre, sizes them by sin, and then asks for the next
 * frame. Because the phase comes from the clock rather than a frame counter, the speed does not
 * depend on the frame rate. Setters only change fields, and the next frame picks them up.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading animation: two balls circle each other, the one in front growing to maxRadius and the
 * one behind shrinking to minRadius, one turn per duration. It redraws only while it is drawn, so
 * it stops by itself when hidden.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration = 2000;
    private int oneBallColor = 0xffffffff;
    private int twoBallColor = 0xff1997eb;
    /**
     * Each ball's horizontal offset from the centre at phase 0, in pixels; radii are in pixels
     * too.
     */
    private float distance = 30;
    private float maxRadius = 14;
    private float minRadius = 6;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOneBallColor(int color) {
        this.oneBallColor = color;
    }

    public void setmTwoBallColor(int color) {
        this.twoBallColor = color;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMinRadius(float minRadius) {
        this.minRadius = minRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The angle runs from 0 to 2π once per duration. With 2000 ms, an uptime of 12500 gives
        // 500/2000, a quarter turn, so π/2.
        double angle = 2 * Math.PI * (SystemClock.uptimeMillis() % duration) / duration;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // At π/2 the offset is 0 and both balls sit at the centre; at 0 and π they are farthest
        // apart.
        float offset = (float) (distance * Math.cos(angle));
        float midRadius = (maxRadius + minRadius) / 2;
        // At π/2 the swing is (14 - 6) / 2 = 4, so ball one has radius 14 and ball two has 6; at
        // 3π/2 the sizes swap.
        float swing = (float) ((maxRadius - minRadius) / 2 * Math.sin(angle));
        // The smaller ball is behind, so it is drawn first.
        if (swing >= 0) {
            drawBall(canvas, twoBallColor, cx - offset, cy, midRadius - swing);
            drawBall(canvas, oneBallColor, cx + offset, cy, midRadius + swing);
        } else {
            drawBall(canvas, oneBallColor, cx + offset, cy, midRadius + swing);
            drawBall(canvas, twoBallColor, cx - offset, cy, midRadius - swing);
        }
        // Schedules the next frame; a hidden or detached view is not drawn, so the loop stops
        // until it is drawn again.
        postInvalidateOnAnimation();
    }

    private void drawBall(Canvas canvas, int color, float x, float y, float radius) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }
}
