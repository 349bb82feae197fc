/*
 * Connects a FirstViewHolder to its item layout. The constructor looks up the title TextView in
 * the source view and stores it in the holder, and unbind clears that field again so the holder
 * stops referencing the view.
 */
package com.rendavia.rbmbsf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class RvTaskCenterAdapter$FirstViewHolder_ViewBinding implements Unbinder {
  private RvTaskCenterAdapter.FirstViewHolder target;

  @UiThread
  public RvTaskCenterAdapter$FirstViewHolder_ViewBinding(RvTaskCenterAdapter.FirstViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_task_first_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvTaskCenterAdapter.FirstViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
