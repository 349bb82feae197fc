/*
 * Binds the password-recovery screen's five view fields to their layout ids and clears them again
 * on unbind. The one-argument constructor looks the views up under the activity window's decor
 * view, and each lookup is a required one that expects the given view type.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

public class GetPasswordBackActivity_ViewBinding implements Unbinder {
    private GetPasswordBackActivity target;

    @UiThread
    public GetPasswordBackActivity_ViewBinding(GetPasswordBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetPasswordBackActivity_ViewBinding(GetPasswordBackActivity target, View source) {
        this.target = target;

        target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.btnSendsms = Utils.findRequiredViewAsType(source, R.id.btn_sendsms, "field 'btnSendsms'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetPasswordBackActivity target = this.target;
        // A second unbind throws, because the first one nulls target. The view fields are nulled
        // so the activity no longer refers to them after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itvBack = null;
        target.tvPhoneNumber = null;
        target.etCode = null;
        target.tvNextStep = null;
        target.btnSendsms = null;
    }
}
