/*
 * Binds the password-setting screen's three EditText fields and its confirm Button onto the target
 * activity's fields, looking each up by resource id, and nulls them again in unbind. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class PassWordSetting_ViewBinding implements Unbinder {
  private PassWordSetting target;

  @UiThread
  public PassWordSetting_ViewBinding(PassWordSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordSetting_ViewBinding(PassWordSetting target, View source) {
    this.target = target;

    target.editOldpassword = Utils.findRequiredViewAsType(source, R.id.edit_oldpassword, "field 'editOldpassword'", EditText.class);
    target.editNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_newpassword, "field 'editNewpassword'", EditText.class);
    target.editSurepassword = Utils.findRequiredViewAsType(source, R.id.edit_surepassword, "field 'editSurepassword'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordSetting target = this.target;
    // unbind may run only once per binding: the first call clears target, so a second call throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldpassword = null;
    target.editNewpassword = null;
    target.editSurepassword = null;
    target.btnSure = null;
  }
}
