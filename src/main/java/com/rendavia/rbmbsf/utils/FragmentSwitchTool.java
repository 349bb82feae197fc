/*
 * Clicks go through changeTag, which marks the tapped view selected and hides every fragment
 * already created. It then adds or shows the chosen fragment, all in one transaction. Fragments
 * are created on first use and cached by index. setFragments must be called before any click; a
 * view beyond the fragment count only changes the selection.
 */
package com.rendavia.rbmbsf.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rendavia.rbmbsf.fragment.MyCourseFragment;

/**
 * Switches the tabs of a bottom bar: the n-th clickable view shows the n-th fragment class
 * (created on first use, with the n-th bundle as arguments) and hides the others.
 */
public class FragmentSwitchTool implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Empty until setClickableViews is called, so earlier calls find no index.
     */
    private View[] clickableViews = new View[0];
    private Class<? extends Fragment>[] fragmentClasses;
    /**
     * Slots stay null until first shown; setFragments replaces the array with empty slots.
     */
    private Fragment[] fragments = new Fragment[0];
    /**
     * Optional, and may be shorter than the fragment list.
     */
    private Bundle[] bundles;

    public FragmentSwitchTool(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setClickableViews(View... views) {
        clickableViews = views;
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... classes) {
        fragmentClasses = classes;
        fragments = new Fragment[classes.length];
    }

    public void setBundles(Bundle... bundles) {
        this.bundles = bundles;
    }

    @Override
    public void onClick(View v) {
        changeTag(v);
    }

    public void changeTag(View view) {
        int index = -1;
        for (int i = 0; i < clickableViews.length; i++) {
            // Selection is set on every view, so only the tapped one stays selected.
            clickableViews[i].setSelected(clickableViews[i] == view);
            if (clickableViews[i] == view) {
                index = i;
            }
        }
        // An unknown view, or one without a fragment class, stops here after the selection is
        // updated.
        if (index < 0 || index >= fragments.length) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments[index];
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; a failure is rethrown unchecked.
                fragment = fragmentClasses[index].newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (bundles != null && index < bundles.length && bundles[index] != null) {
                // Arguments are set only when the fragment is first created.
                fragment.setArguments(bundles[index]);
            }
            fragments[index] = fragment;
            transaction.add(containerId, fragment);
        } else {
            transaction.show(fragment);
        }
        // Allows a commit after the activity saved its state, at the cost of losing this change if
        // that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The course fragment among the tabs, or null if none of them is one.
     */
    public MyCourseFragment getMyCourseFragment() {
        // Only fragments already created are seen, so the result is null until the course tab has
        // been shown once.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyCourseFragment) {
                return (MyCourseFragment) fragment;
            }
        }
        return null;
    }
}
