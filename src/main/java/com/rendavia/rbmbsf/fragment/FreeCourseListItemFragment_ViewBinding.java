/*
 * Looks up rv_free_course in a FreeCourseListItemFragment's root view and assigns it to the
 * fragment's RecyclerView field; unbind clears that field and the stored target.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class FreeCourseListItemFragment_ViewBinding implements Unbinder {
    private FreeCourseListItemFragment target;

    @UiThread
    public FreeCourseListItemFragment_ViewBinding(FreeCourseListItemFragment target, View source) {
        this.target = target;

        target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeCourseListItemFragment target = this.target;
        // Because target is cleared right after this check, a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFreeCourse = null;
    }
}
