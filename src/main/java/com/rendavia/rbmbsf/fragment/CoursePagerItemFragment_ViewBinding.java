/*
 * Connects a CoursePagerItemFragment's refresh layout, course list and blank-state frame to views
 * found under a given root view, and clears those fields again on unbind. Each lookup is required,
 * so a missing id or a view of the wrong type fails in the constructor rather than later.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.rbmbsf.R;

public class CoursePagerItemFragment_ViewBinding implements Unbinder {
  private CoursePagerItemFragment target;

  @UiThread
  public CoursePagerItemFragment_ViewBinding(CoursePagerItemFragment target, View source) {
    this.target = target;

    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvCourse'", RecyclerView.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePagerItemFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crlRefresh = null;
    target.rvCourse = null;
    target.layoutBlank = null;
  }
}
