/*
 * Connects NewTaskFragment's four bound view fields to the views found by id in the inflated
 * layout, and clears them again on unbind. findRequiredViewAsType fails in the constructor if a
 * view is missing or has another type.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.LoadingView;
import com.rendavia.rbmbsf.view.TopBar;

public class NewTaskFragment_ViewBinding implements Unbinder {
  private NewTaskFragment target;

  @UiThread
  public NewTaskFragment_ViewBinding(NewTaskFragment target, View source) {
    this.target = target;

    target.rvNewTask = Utils.findRequiredViewAsType(source, R.id.rv_new_task, "field 'rvNewTask'", RecyclerView.class);
    target.flLoadding = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'flLoadding'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", LoadingView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // instead of running twice.
    this.target = null;

    target.rvNewTask = null;
    target.flLoadding = null;
    target.loadingView = null;
    target.topBar = null;
  }
}
