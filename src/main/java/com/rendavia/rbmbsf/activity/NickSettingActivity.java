/*
 * Edits the nickname through EditSettingActivity under the key "nick" and rejects an empty value.
 * Once saved, it finishes with result code 5021, carrying the new value as "nick".
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Sets the nickname; the new one goes back to the caller as result 5021 with "nick".
 */
public class NickSettingActivity extends EditSettingActivity {

    @Override
    public void initView() {
        initEdit("设置昵称", "请输入昵称", "nick");
    }

    @Override
    protected String check(String value) {
        return TextUtils.isEmpty(value) ? "昵称不能为空" : null;
    }

    @Override
    protected void onSaved(String value) {
        Intent intent = new Intent();
        intent.putExtra("nick", value);
        setResult(5021, intent);
        finish();
    }
}
