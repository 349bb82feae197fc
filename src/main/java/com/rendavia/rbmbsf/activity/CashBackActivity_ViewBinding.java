/*
 * Binds each view that CashBackActivity uses to its field when the binding is created, and sets
 * those fields back to null on unbind. Both constructors lead to the two-argument one, which looks
 * up every view by id under a root view. The binding keeps the activity until unbind runs, so
 * unbind works only once.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class CashBackActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in; null means unbind has already run.
   */
  private CashBackActivity target;

  @UiThread
  public CashBackActivity_ViewBinding(CashBackActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashBackActivity_ViewBinding(CashBackActivity target, View source) {
    // Keeps the activity so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup fails with an error that quotes the field name if the id is missing under source
    // or the view has another type, so a layout change shows up when the binding is created.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llCheckInvite = Utils.findRequiredViewAsType(source, R.id.ll_check_invite, "field 'llCheckInvite'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvSendCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    target.tvGetQualification = Utils.findRequiredViewAsType(source, R.id.tv_get_qualification, "field 'tvGetQualification'", TextView.class);
    target.llInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'llInfoContainer'", LinearLayout.class);
    target.flDot = Utils.findRequiredViewAsType(source, R.id.fl_dot, "field 'flDot'", FrameLayout.class);
    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    target.llNotGetQualification = Utils.findRequiredViewAsType(source, R.id.ll_not_get_qualification, "field 'llNotGetQualification'", LinearLayout.class);
    target.tvTotalCash = Utils.findRequiredViewAsType(source, R.id.tv_total_cash, "field 'tvTotalCash'", TextView.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.tvGoGetCash = Utils.findRequiredViewAsType(source, R.id.tv_go_get_cash, "field 'tvGoGetCash'", TextView.class);
    // The resource id and the field name differ here (tv_cash_alreay_get feeds tvAlreadyGetCash),
    // so a rename on either side must keep this pairing.
    target.tvAlreadyGetCash = Utils.findRequiredViewAsType(source, R.id.tv_cash_alreay_get, "field 'tvAlreadyGetCash'", TextView.class);
    target.tvInviteAgain = Utils.findRequiredViewAsType(source, R.id.tv_invite_again, "field 'tvInviteAgain'", TextView.class);
    target.flGetQualification = Utils.findRequiredViewAsType(source, R.id.fl_get_qualification, "field 'flGetQualification'", FrameLayout.class);
    target.tvCheckCashDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_cash_detail, "field 'tvCheckCashDetail'", TextView.class);
    // The field tvCashBalance comes from the id tv_cash_waite_get; the names do not match.
    target.tvCashBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_waite_get, "field 'tvCashBalance'", TextView.class);
    target.tvCashBackDetail = Utils.findRequiredViewAsType(source, R.id.tv_cash_back_detail, "field 'tvCashBackDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashBackActivity target = this.target;
    // A second unbind call ends here with an exception, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding lets go of the activity even though the local copy
    // is still used below.
    this.target = null;

    // Setting each field to null lets the activity drop its view references once the views are no
    // longer used.
    target.ivBack = null;
    target.llCheckInvite = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.tvSendCaptcha = null;
    target.tvGetQualification = null;
    target.llInfoContainer = null;
    target.flDot = null;
    target.ivCustomService = null;
    target.llNotGetQualification = null;
    target.tvTotalCash = null;
    target.tvInviteNum = null;
    target.tvGoGetCash = null;
    target.tvAlreadyGetCash = null;
    target.tvInviteAgain = null;
    target.flGetQualification = null;
    target.tvCheckCashDetail = null;
    target.tvCashBalance = null;
    target.tvCashBackDetail = null;
  }
}
