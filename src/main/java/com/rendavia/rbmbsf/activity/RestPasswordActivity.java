/*
 * Reuses the password-settings layout, with the old-password field hidden, to take a new password
 * twice, check it, and post it with the phone and code carried in the launching intent. On success
 * the login screen is brought to the top and this screen closes. On error the button is re-enabled
 * and the server message is shown. The button is disabled while the request runs, so one tap sends
 * one request.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.CheckInputUtils;
import com.rendavia.rbmbsf.view.TopBar;

import retrofit2.Call;

/**
 * Last step of password recovery: sets a new password for the "phone" whose SMS "code" was
 * verified, then goes back to the login screen.
 */
public class RestPasswordActivity extends BaseActivity {

    private EditText editNewpassword;
    private EditText editSurepassword;
    private Button btnSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("重置密码");
        // The shared layout also has an old-password field, which a reset does not need.
        findViewById(R.id.edit_oldpassword).setVisibility(View.GONE);
        editNewpassword = (EditText) findViewById(R.id.edit_newpassword);
        editSurepassword = (EditText) findViewById(R.id.edit_surepassword);
        btnSure = (Button) findViewById(R.id.btn_sure);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editNewpassword.getText().toString();
                // The strength rule is checked before the match, so a weak password is rejected
                // even when both fields agree.
                if (!CheckInputUtils.getInstance().newJudgepasw(password, mContext)) {
                    return;
                }
                // The raw texts are compared without trimming, so a trailing space in one field
                // counts as a mismatch.
                if (!password.equals(editSurepassword.getText().toString())) {
                    Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Further taps are blocked until onError restores clickability. On success it
                // stays off, because the screen finishes.
                btnSure.setClickable(false);
                // phone and code are read from the intent at click time and sent as they are;
                // getStringExtra gives null for an extra the caller left out.
                String phone = getIntent().getStringExtra("phone");
                String code = getIntent().getStringExtra("code");
                mAPIService.postResetPassword(phone, code, password).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already on the back stack
                        // and removes the screens above it, so the recovery screens are dropped.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        btnSure.setClickable(true);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
