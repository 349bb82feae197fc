/*
 * Looks up each login-screen view by id under a source view and stores it in the matching
 * LoginActivity field, then nulls all of those fields again in unbind. The one-argument
 * constructor uses the window's decor view as the source, so it must run after the activity's
 * content view is set. Each lookup throws if the id is absent or the view is not of the expected
 * class, and the error names the field. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

/**
 * Binds the LoginActivity views, and clears them on unbind; a missing id or a view of another
 * class fails at bind time.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind clears it first, and that is how a repeated unbind is
     * detected.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the root of the whole window, so every view placed by setContentView
        // is found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        // Kept so that unbind can later reach the same activity's fields.
        this.target = target;

        // The quoted text only labels the field in the exception thrown when et_phone is missing
        // or is not an EditText.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvChangeLoginType = Utils.findRequiredViewAsType(source, R.id.tv_change_login_type, "field 'tvChangeLoginType'", TextView.class);
        target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
        target.etSecondPhone = Utils.findRequiredViewAsType(source, R.id.et_second_phone, "field 'etSecondPhone'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.tvSendCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
        target.tvUrlChange = Utils.findRequiredViewAsType(source, R.id.tv_url_change, "field 'tvUrlChange'", TextView.class);
        target.etUrlChange = Utils.findRequiredViewAsType(source, R.id.et_url_change, "field 'etUrlChange'", EditText.class);
        target.llVerifyLogin = Utils.findRequiredViewAsType(source, R.id.ll_verify_login, "field 'llVerifyLogin'", LinearLayout.class);
        target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        // The id is cb_user_agreement while the field is cbAgreement; a rename on either side must
        // keep this pair matched.
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbAgreement'", CheckBox.class);
        // The class check is exact to IconTextView, so a plain TextView with this id in the layout
        // fails here.
        target.itvSecondDelete = Utils.findRequiredViewAsType(source, R.id.itv_second_delete, "field 'itvSecondDelete'", IconTextView.class);
        target.itvDelete = Utils.findRequiredViewAsType(source, R.id.itv_delete, "field 'itvDelete'", IconTextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        target.llPasswordLogin = Utils.findRequiredViewAsType(source, R.id.ll_password_login, "field 'llPasswordLogin'", LinearLayout.class);
        target.flLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
        target.imgWechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
        target.imgQQ = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQQ'", ImageView.class);
        target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
        // layoutLogin is bound last; all earlier lookups must already have succeeded, since the
        // first failure stops the constructor.
        target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the view fields below can still be
        // cleared.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the activity from holding the old view tree through its
        // fields after unbind.
        target.etPhone = null;
        target.tvChangeLoginType = null;
        target.tvLoginType = null;
        target.etSecondPhone = null;
        target.etCaptcha = null;
        target.tvSendCaptcha = null;
        target.tvUrlChange = null;
        target.etUrlChange = null;
        target.llVerifyLogin = null;
        target.tvUserAgreement = null;
        target.cbAgreement = null;
        target.itvSecondDelete = null;
        target.itvDelete = null;
        target.etPassword = null;
        target.tvForgetPassword = null;
        target.llPasswordLogin = null;
        target.flLogin = null;
        target.imgWechat = null;
        target.imgQQ = null;
        target.tvPolicy = null;
        target.layoutLogin = null;
    }
}
