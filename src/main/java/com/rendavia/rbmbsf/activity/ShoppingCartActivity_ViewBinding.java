/*
 * Fills the annotated view fields of ShoppingCartActivity by looking up each resource id under a
 * root view, and later clears them. Each lookup must find its view, and every field except one
 * must also have the expected type. unbind nulls every field and can run only once.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.TopBar;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShoppingCartActivity target;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Uses the activity window's decor view as the root, so every id in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted string
    // names the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.textViewShoppingcartLine2 = Utils.findRequiredView(source, R.id.textView_shoppingcart_line2, "field 'textViewShoppingcartLine2'");
    target.ivSelectall = Utils.findRequiredViewAsType(source, R.id.iv_selectall, "field 'ivSelectall'", ImageView.class);
    target.tvSelectall = Utils.findRequiredViewAsType(source, R.id.tv_selectall, "field 'tvSelectall'", TextView.class);
    target.relativelayoutShoppingcartSelectAll = Utils.findRequiredViewAsType(source, R.id.relativelayout_shoppingcart_selectAll, "field 'relativelayoutShoppingcartSelectAll'", RelativeLayout.class);
    target.tvAccounts = Utils.findRequiredViewAsType(source, R.id.tv_accounts, "field 'tvAccounts'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.relativelayoutShoppingcartBottomBar = Utils.findRequiredViewAsType(source, R.id.relativelayout_shoppingcart_bottomBar, "field 'relativelayoutShoppingcartBottomBar'", RelativeLayout.class);
    target.rvActivityShoppingcart = Utils.findRequiredViewAsType(source, R.id.rv_activity_shoppingcart, "field 'rvActivityShoppingcart'", RecyclerView.class);
    target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    target.frameLayoutShoppingcartNoCourse = Utils.findRequiredViewAsType(source, R.id.frameLayout_shoppingcart_noCourse, "field 'frameLayoutShoppingcartNoCourse'", FrameLayout.class);
    target.activityMshopingCart = Utils.findRequiredViewAsType(source, R.id.activity_mshoping_cart, "field 'activityMshopingCart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first; the fields below are then released through the local copy.
    this.target = null;

    target.topbar = null;
    target.textViewShoppingcartLine2 = null;
    target.ivSelectall = null;
    target.tvSelectall = null;
    target.relativelayoutShoppingcartSelectAll = null;
    target.tvAccounts = null;
    target.tvPrice = null;
    target.tvDelete = null;
    target.relativelayoutShoppingcartBottomBar = null;
    target.rvActivityShoppingcart = null;
    target.tvBlank = null;
    target.frameLayoutShoppingcartNoCourse = null;
    target.activityMshopingCart = null;
  }
}
