/*
 * Connects each of CreditsStoreFragment's fifteen view fields to the view with the matching id
 * under the given root, and nulls them all again on unbind. The fragment's listeners and loading
 * code use these fields, so the binding must exist before initHolder or bindListener touch them.
 * Once unbind has run, the fragment must not use these fields.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

public class CreditsStoreFragment_ViewBinding implements Unbinder {
  private CreditsStoreFragment target;

  @UiThread
  public CreditsStoreFragment_ViewBinding(CreditsStoreFragment target, View source) {
    // The target is kept only so unbind can clear the same fragment's fields later.
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws here,
    // naming the field in the message.
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    target.tvCanExchangeCredits = Utils.findRequiredViewAsType(source, R.id.tv_can_exchange_credits, "field 'tvCanExchangeCredits'", TextView.class);
    target.tvAddrsNum = Utils.findRequiredViewAsType(source, R.id.tv_addrs_num, "field 'tvAddrsNum'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    // The list is found by can_content_view, the id used for the refresh layout's content, rather
    // than an id named after the list.
    target.rv = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rv'", RecyclerView.class);
    target.llShelfTime = Utils.findRequiredViewAsType(source, R.id.ll_shelf_time, "field 'llShelfTime'", LinearLayout.class);
    target.llCreditNeed = Utils.findRequiredViewAsType(source, R.id.ll_credit_need, "field 'llCreditNeed'", LinearLayout.class);
    target.llExchangeNum = Utils.findRequiredViewAsType(source, R.id.ll_exchange_num, "field 'llExchangeNum'", LinearLayout.class);
    target.ivOrder1 = Utils.findRequiredViewAsType(source, R.id.iv_order1, "field 'ivOrder1'", ImageView.class);
    target.ivOrder2 = Utils.findRequiredViewAsType(source, R.id.iv_order2, "field 'ivOrder2'", ImageView.class);
    target.ivOrder3 = Utils.findRequiredViewAsType(source, R.id.iv_order3, "field 'ivOrder3'", ImageView.class);
    // The refresh layout and its footer are bound separately, even though the footer is reached
    // through the layout's own load-more feature.
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsStoreFragment target = this.target;
    // Guards against a second unbind: target is cleared right after this check, so a repeated call
    // throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
    target.tvCanExchangeCredits = null;
    target.tvAddrsNum = null;
    target.llEdit = null;
    target.rv = null;
    target.llShelfTime = null;
    target.llCreditNeed = null;
    target.llExchangeNum = null;
    target.ivOrder1 = null;
    target.ivOrder2 = null;
    target.ivOrder3 = null;
    target.crlRefresh = null;
    target.canRefreshFooter = null;
    target.itvBack = null;
    target.rlTopbar = null;
  }
}
