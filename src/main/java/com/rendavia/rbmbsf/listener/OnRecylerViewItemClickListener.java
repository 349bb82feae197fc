/*
 * Feeds every touch event the RecyclerView offers to a gesture detector. On a single tap it finds
 * the row under the finger and passes that row's holder to onItemClick, which subclasses override.
 */
package com.rendavia.rbmbsf.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row as onItemClick with the row's holder.
 */
public class OnRecylerViewItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecylerViewItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Coordinates are in the RecyclerView's own space; a tap on padding or
                        // between rows finds no child, so no callback is made.
                        View child = OnRecylerViewItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onItemClick(OnRecylerViewItemClickListener.this.recyclerView.getChildViewHolder(child));
                        }
                        return true;
                    }
                });
    }

    /**
     * Empty by default; subclasses override it to act on the tapped row.
     */
    public void onItemClick(RecyclerView.ViewHolder vh) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false lets scrolling and the rows' own click handling continue; the detector
        // only observes the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // RecyclerView calls this only after onInterceptTouchEvent returns true, which never
        // happens here.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
