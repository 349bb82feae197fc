/*
 * An item decoration that reserves a strip after each list item in getItemOffsets and paints it in
 * onDraw. Both use the same skip test, so the space and the drawing stay in step. Orientation is
 * compared only with LinearLayoutManager.VERTICAL, so any other value lays the strip out to the
 * right.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain coloured line after each item: below it in a vertical list, to its right in a
 * horizontal one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared with LinearLayoutManager.VERTICAL; anything else is treated as horizontal.
     */
    private int mOrientation;
    /**
     * Thickness in pixels, used both for the reserved space and for the drawn strip.
     */
    private int mDividerHeight;
    private Paint mPaint;
    private boolean mSkipLast;

    /**
     * A one-pixel light grey line.
     */
    public RecyclerViewDivider(Context context, int orientation) {
        this(context, orientation, 1, Color.parseColor("#E5E5E5"));
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, false);
    }

    /**
     * With skipLast there is no line after the last item.
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, boolean skipLast) {
        mSkipLast = skipLast;
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The skipped last item gets no space, so the list ends flush.
        if (isSkipped(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isSkipped(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip starts past the child's bottom margin, within the space reserved in
                // getItemOffsets, and spans the parent's width less its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mPaint);
            } else {
                // Mirrors the vertical case: the strip starts after the right margin and spans the
                // height between the parent's paddings.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }

    private boolean isSkipped(View child, RecyclerView parent) {
        // Uses the adapter position, not the child index, because only the views on screen are
        // children. In a 50-item list, a child is item 49 only when the list has scrolled to its
        // end.
        return mSkipLast && parent.getAdapter() != null
                && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1;
    }
}
