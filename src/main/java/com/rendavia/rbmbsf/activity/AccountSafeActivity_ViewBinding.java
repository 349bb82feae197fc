/*
 * Fills the seven view fields of AccountSafeActivity from a root view, which by default is the
 * window's decor view. Each lookup uses findRequiredViewAsType, which throws on a missing id or a
 * view of the wrong type. unbind nulls those fields so that the views can be released.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // The decor view is the window root, so the content layout must already be set when this runs,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when this lookup fails.
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", RelativeLayout.class);
    target.iconChangepaswSet = Utils.findRequiredViewAsType(source, R.id.icon_changepasw_set, "field 'iconChangepaswSet'", IconTextView.class);
    target.layoutChangepasw = Utils.findRequiredViewAsType(source, R.id.layout_changepasw, "field 'layoutChangepasw'", RelativeLayout.class);
    target.rlCancellation = Utils.findRequiredViewAsType(source, R.id.rl_cancellation, "field 'rlCancellation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call is caught by this check and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBind = null;
    target.tvPhonenum = null;
    target.btnBind = null;
    target.layoutPhone = null;
    target.iconChangepaswSet = null;
    target.layoutChangepasw = null;
    target.rlCancellation = null;
  }
}
