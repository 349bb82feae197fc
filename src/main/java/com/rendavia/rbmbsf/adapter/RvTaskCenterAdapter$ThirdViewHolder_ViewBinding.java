/*
 * Connects a ThirdViewHolder to its item layout, resolving the title, icon, description and action
 * button by id into the holder's fields. Unlike the second-level binding, it has no divider view.
 * unbind clears the four fields and the target, and calling it again throws.
 */
package com.rendavia.rbmbsf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

public class RvTaskCenterAdapter$ThirdViewHolder_ViewBinding implements Unbinder {
  private RvTaskCenterAdapter.ThirdViewHolder target;

  @UiThread
  public RvTaskCenterAdapter$ThirdViewHolder_ViewBinding(RvTaskCenterAdapter.ThirdViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_third_name, "field 'tvTitle'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_item_third_img, "field 'ivCoin'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_third_desc, "field 'tvDesc'", TextView.class);
    target.itvBtn = Utils.findRequiredViewAsType(source, R.id.itv_item_third_btn, "field 'itvBtn'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvTaskCenterAdapter.ThirdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what makes the null check above reject a repeated unbind.
    this.target = null;

    target.tvTitle = null;
    target.ivCoin = null;
    target.tvDesc = null;
    target.itvBtn = null;
  }
}
