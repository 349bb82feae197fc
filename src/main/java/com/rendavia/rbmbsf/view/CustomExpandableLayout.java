/*
 * After inflation, the second child is moved into a new FrameLayout appended at the end. All
 * sliding works on that container's height, through at most one ValueAnimator at a time. Expanding
 * measures the container's natural height, drops it to 0 and animates upward. Collapsing animates
 * from the current height to 0 and then hides the container.
 */
package com.rendavia.rbmbsf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A row with a menu that slides open below it. In the layout its first child is the item layout
 * and its second the menu layout, which it puts in a container of its own whose height slides. A
 * tap on the item opens the menu (the tap still reaches the item's own listeners); the menu starts
 * closed.
 */
public class CustomExpandableLayout extends LinearLayout {
    private static final int DURATION = 200;
    /**
     * Set to true only when an opening slide ends, and set to false as soon as a close begins.
     */
    private boolean menuOpen;
    /**
     * Non-null only while a slide runs, because onAnimationEnd clears it; a non-null value blocks
     * a tap from starting another open.
     */
    private ValueAnimator animator;
    private FrameLayout menuContainer;

    public CustomExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Precondition: the layout has at least two children, and index 1 is the menu.
        View menu = getChildAt(1);
        // The menu must leave this layout before the container can take it as a child.
        removeView(menu);
        menuContainer = new FrameLayout(getContext());
        menuContainer.addView(menu);
        menuContainer.setVisibility(GONE);
        // Appended last, so the container sits below the item.
        addView(menuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getItemLayoutView() {
        return getChildAt(0);
    }

    public ViewGroup getMenuContainerLayout() {
        return menuContainer;
    }

    public View getMenuLayoutView() {
        return menuContainer.getChildAt(0);
    }

    /**
     * True once the menu is fully open; false from the start of a close.
     */
    public boolean isMenuOpen() {
        return menuOpen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a finished touch above the item's bottom edge opens the menu, and only while the
        // menu is closed and nothing is sliding.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !menuOpen && animator == null
                && ev.getY() < getItemLayoutView().getBottom()) {
            expand();
        }
        // Never intercepts, so the item's own children still receive the whole gesture.
        return false;
    }

    private void expand() {
        final View container = getMenuContainerLayout();
        // WRAP_CONTENT with an UNSPECIFIED height spec measures the menu's natural height, say 240
        // px. The height is then set to 0 so the slide runs from 0 to 240.
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        container.getLayoutParams().height = 0;
        // Made visible at height 0, so nothing jumps before the first animation frame.
        container.setVisibility(VISIBLE);
        animate(container, 0, container.getMeasuredHeight(), true);
    }

    /**
     * Slides the menu closed.
     */
    public void collapse() {
        View container = getMenuContainerLayout();
        // A hidden container is already closed, so no slide starts.
        if (container.getVisibility() != VISIBLE) {
            return;
        }
        // Cleared before the slide, so isMenuOpen is false for the whole close.
        menuOpen = false;
        // getHeight is the laid-out height, so a menu that grew after opening still slides down
        // from its present size.
        animate(container, container.getHeight(), 0, false);
    }

    /**
     * Closes a menu whose description was expanded to its full height; the slide starts from the
     * menu's current height.
     */
    public void closeWithExpandDesc() {
        collapse();
    }

    /**
     * Closes the menu at once, without the slide.
     */
    public void collapseNow() {
        // Cancelling runs the end listener with its canceled flag set; that only clears animator,
        // leaving the final state to the lines below.
        if (animator != null) {
            animator.cancel();
        }
        menuOpen = false;
        View container = getMenuContainerLayout();
        container.setVisibility(GONE);
        // WRAP_CONTENT replaces any height left over from a slide, so the params hold no frame
        // value.
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void animate(final View container, int from, int to, final boolean opening) {
        // The running slide is cancelled first; its end listener sets animator to null before the
        // new animator is stored.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets a fixed height and requests layout, stepping for example from 0
                // to 240 px over 200 ms.
                container.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                container.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag, so a cancelled slide cannot complete the state of
            // the one that replaced it.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (canceled) {
                    return;
                }
                // Returning to WRAP_CONTENT lets the open menu follow later changes in its
                // content's size.
                container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (opening) {
                    menuOpen = true;
                } else {
                    container.setVisibility(GONE);
                }
                container.requestLayout();
            }
        });
        animator.start();
    }
}
