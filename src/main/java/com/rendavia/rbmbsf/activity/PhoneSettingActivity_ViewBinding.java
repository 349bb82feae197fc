/*
 * Binds PhoneSettingActivity's top bar, old- and new-number inputs, old-number row, captcha input
 * and its two buttons by resource id. The two-argument constructor assigns each field with a
 * required, type-checked lookup, so a layout lacking one of these ids fails when binding. unbind
 * nulls the same fields and clears target, and can run only once.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.TopBar;

public class PhoneSettingActivity_ViewBinding implements Unbinder {
  private PhoneSettingActivity target;

  @UiThread
  public PhoneSettingActivity_ViewBinding(PhoneSettingActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSettingActivity_ViewBinding(PhoneSettingActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.editOldphonenum = Utils.findRequiredViewAsType(source, R.id.edit_oldphonenum, "field 'editOldphonenum'", EditText.class);
    target.layoutOldphone = Utils.findRequiredViewAsType(source, R.id.layout_oldphone, "field 'layoutOldphone'", LinearLayout.class);
    target.editPhonenum = Utils.findRequiredViewAsType(source, R.id.edit_phonenum, "field 'editPhonenum'", EditText.class);
    target.editCaptcha = Utils.findRequiredViewAsType(source, R.id.edit_captcha, "field 'editCaptcha'", EditText.class);
    target.btnSendsms = Utils.findRequiredViewAsType(source, R.id.btn_sendsms, "field 'btnSendsms'", Button.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSettingActivity target = this.target;
    // A cleared target means unbind already ran; the binding throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editOldphonenum = null;
    target.layoutOldphone = null;
    target.editPhonenum = null;
    target.editCaptcha = null;
    target.btnSendsms = null;
    target.btnComplete = null;
  }
}
