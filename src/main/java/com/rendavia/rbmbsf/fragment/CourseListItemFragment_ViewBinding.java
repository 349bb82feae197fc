/*
 * Butter Knife binding for CourseListItemFragment: the constructor finds rv_module_course in the
 * source view and assigns it, and unbind clears it.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class CourseListItemFragment_ViewBinding implements Unbinder {
  private CourseListItemFragment target;

  @UiThread
  public CourseListItemFragment_ViewBinding(CourseListItemFragment target, View source) {
    this.target = target;

    target.rvModuleCourse = Utils.findRequiredViewAsType(source, R.id.rv_module_course, "field 'rvModuleCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListItemFragment target = this.target;
    // Nulling target makes every unbind after the first one throw instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModuleCourse = null;
  }
}
