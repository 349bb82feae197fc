/*
 * Email edit screen built on EditSettingActivity. Its check accepts only text matching Android's
 * email pattern, so empty input is refused before any request.
 */
package com.rendavia.rbmbsf.activity;

import android.util.Patterns;

/**
 * Sets the email; "type" is 1 when one is already set (change) and 0 when not (bind).
 */
public class EmailSettingActivity extends EditSettingActivity {

    @Override
    public void initView() {
        initEdit(getIntent().getIntExtra("type", 0) == 1 ? "修改邮箱" : "绑定邮箱", "请输入邮箱", "email");
    }

    @Override
    protected String check(String value) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches() ? null : "请输入正确的邮箱";
    }
}
