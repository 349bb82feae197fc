/*
 * Connects a SecondViewHolder to its item layout. The constructor resolves five child views by id
 * and stores them in the holder's fields; four are cast to their widget types and the divider is
 * kept as a plain View. unbind nulls the same five fields and drops the target, and any later
 * unbind throws.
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

public class RvTaskCenterAdapter$SecondViewHolder_ViewBinding implements Unbinder {
  private RvTaskCenterAdapter.SecondViewHolder target;

  @UiThread
  public RvTaskCenterAdapter$SecondViewHolder_ViewBinding(
      RvTaskCenterAdapter.SecondViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_second_name, "field 'tvTitle'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_item_second_img, "field 'ivCoin'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_second_desc, "field 'tvDesc'", TextView.class);
    target.itvBtn = Utils.findRequiredViewAsType(source, R.id.itv_item_second_btn, "field 'itvBtn'", IconTextView.class);
    // findRequiredView does no cast, so any View subclass the layout uses for this id is accepted
    // for viewLine.
    target.viewLine = Utils.findRequiredView(source, R.id.view_item_second_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RvTaskCenterAdapter.SecondViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the same binding cannot release the holder
    // twice.
    this.target = null;

    target.tvTitle = null;
    target.ivCoin = null;
    target.tvDesc = null;
    target.itvBtn = null;
    target.viewLine = null;
  }
}
