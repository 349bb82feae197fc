/*
 * Draws its rows itself instead of using child views. onDraw paints up to seven item texts around
 * the middle slot, shifted by the live drag offset. onTouchEvent turns drag distance into changes
 * of currentItem plus a leftover offset. Scrolling listeners hear when a drag starts and ends;
 * there is no fling, and on release the offset snaps back to zero.
 */
package com.rendavia.rbmbsf.view.datepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items scrolled by dragging up and down; the middle row is the current item. A
 * cyclic wheel goes round from the last item to the first. A new adapter keeps the current index
 * as it is, even when the new adapter has fewer items.
 */
public class WheelView extends View {
    /**
     * The number of rows the default height is sized for; drawing covers one more row on each
     * side.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp in pixels, e.g. 120 at density 3; it is both the row pitch and the drag distance per
     * item.
     */
    private final float itemHeight;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic;
    private boolean scrolling;
    /**
     * Finger y at the previous event; each move adds only the change since then.
     */
    private float lastY;
    /**
     * Pixel shift of all rows during a drag, kept within half a row by onTouchEvent; a positive
     * value moves the rows down.
     */
    private float scrollOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indices are ignored on a plain wheel and wrapped on a cyclic one, e.g. -1
        // with 12 items becomes 11.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = wrap(index, count);
        }
        currentItem = index;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the sign of the left operand, so adding count makes the result
        // non-negative: -13 with 12 gives -1, then 11.
        return ((index % count) + count) % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, which the parent's spec may override; the width takes
        // whatever the spec allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(Color.parseColor("#dddddd"));
        // The two lines frame the middle row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Shifts the baseline so the text is centred on y, since descent is positive and ascent is
        // negative.
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        // i runs from -3 to 3: the five visible rows plus one beyond each edge, so a row sliding
        // in during a drag is drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
            float y = centerY + i * itemHeight + scrollOffset;
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int count = getItemsCount();
                // Dragging down by half a row moves to the previous item, up to the next.
                while (count > 0 && Math.abs(scrollOffset) > itemHeight / 2) {
                    // With rows of 120 px, a 70 px drag down moves to the previous item and leaves
                    // an offset of -50, so that item is drawn 50 px above centre and keeps
                    // following the finger.
                    int step = scrollOffset > 0 ? -1 : 1;
                    int next = currentItem + step;
                    if (cyclic) {
                        next = wrap(next, count);
                    } else if (next < 0 || next >= count) {
                        // At either end of a plain wheel the offset is dropped, so the rows stop
                        // instead of moving past the first or last item.
                        scrollOffset = 0;
                        break;
                    }
                    currentItem = next;
                    scrollOffset += step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no settling animation: on lift the current row jumps straight back to
                // the centre.
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
