/*
 * Adds the app's per-tab styling when each tab is added: a tab added after the setters run gets
 * the custom layout, the minimum width and the text gravity. The indicator and divider setters act
 * at once on the support widget instead. Tabs that already exist are not restyled.
 */
package com.rendavia.rbmbsf.view.TabLayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The support TabLayout with the app's tab settings: the indicator as wide as the text, no
 * dividers, a minimum tab width, the gravity of the tab text and a custom tab layout (which shows
 * the title in its TextView with id @android:id/text1). Set them before setupWithViewPager.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    /**
     * -1 means no minimum was asked for; 0 and up are applied in addTab.
     */
    private int requestedTabMinWidth = -1;
    /**
     * -1 leaves each tab's text gravity as its layout set it.
     */
    private int gravityForText = -1;
    /**
     * 0 means no custom layout is applied.
     */
    private int myCustomViewId;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAutoFitText(boolean autoFitText) {
        setTabIndicatorFullWidth(!autoFitText);
    }

    public void setNoDivider(boolean noDivider) {
        ((LinearLayout) getChildAt(0)).setShowDividers(noDivider ? LinearLayout.SHOW_DIVIDER_NONE : LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setRequestedTabMinWidth(int width) {
        this.requestedTabMinWidth = width;
    }

    public void setGravityForText(int gravity) {
        this.gravityForText = gravity;
    }

    public void setMyCustomViewId(int layoutId) {
        this.myCustomViewId = layoutId;
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // A tab that already has its own custom view keeps it.
        if (myCustomViewId != 0 && tab.getCustomView() == null) {
            tab.setCustomView(myCustomViewId);
        }
        super.addTab(tab, position, setSelected);
        // super.addTab has already put the tab's view into the first child, the row of tab views,
        // so its child at position is the view just added.
        View tabView = ((ViewGroup) getChildAt(0)).getChildAt(position);
        if (requestedTabMinWidth >= 0) {
            tabView.setMinimumWidth(requestedTabMinWidth);
        }
        if (gravityForText != -1) {
            setTextGravity(tabView);
        }
    }

    /**
     * Walks the tab view depth first and sets gravity on every TextView, including those in a
     * custom layout; other leaf views such as icons are left alone.
     */
    private void setTextGravity(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setGravity(gravityForText);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setTextGravity(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
