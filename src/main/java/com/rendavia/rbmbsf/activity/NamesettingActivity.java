/*
 * Edits the user name through EditSettingActivity under the key "username", with its own title and
 * hint, and rejects an empty entry.
 */
package com.rendavia.rbmbsf.activity;

import android.text.TextUtils;

/**
 * Sets the user name shown as the profile's name; the profile screen reloads it when shown again.
 */
public class NamesettingActivity extends EditSettingActivity {

    @Override
    public void initView() {
        initEdit("设置姓名", "请输入姓名", "username");
    }

    @Override
    protected String check(String value) {
        // Returns the error text for an empty or null name and null for any other value.
        return TextUtils.isEmpty(value) ? "姓名不能为空" : null;
    }
}
