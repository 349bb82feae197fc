/*
 * Binds the phone field, password field and bind button of a HaveAccountBindFragment from its root
 * view, and clears all three on unbind. Each lookup demands a view of the stated type under that
 * id.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class HaveAccountBindFragment_ViewBinding implements Unbinder {
    private HaveAccountBindFragment target;

    @UiThread
    public HaveAccountBindFragment_ViewBinding(HaveAccountBindFragment target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.tvBindLogin = Utils.findRequiredViewAsType(source, R.id.tv_bind_login, "field 'tvBindLogin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HaveAccountBindFragment target = this.target;
        // A repeat unbind throws here; clearing target first marks the binding as released before
        // the view fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPassword = null;
        target.tvBindLogin = null;
    }
}
