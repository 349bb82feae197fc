/*
 * Changes the account password. On confirm, it checks the old and the new entries with
 * CheckInputUtils and requires the repeat entry to equal the new one. It then posts both passwords
 * and closes the screen on success. The button is made unclickable while the request runs and
 * clickable again only on error, so a second tap cannot send a duplicate request. The fields get
 * their views through @BindView; this class never looks them up itself.
 */
package com.rendavia.rbmbsf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.CheckInputUtils;

import retrofit2.Call;

/**
 * Changes the password: the old one, then the new one twice.
 */
public class PassWordSetting extends BaseActivity {
    @BindView(R.id.edit_oldpassword)
    EditText editOldpassword;
    @BindView(R.id.edit_newpassword)
    EditText editNewpassword;
    @BindView(R.id.edit_surepassword)
    EditText editSurepassword;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = editOldpassword.getText().toString();
                String newPassword = editNewpassword.getText().toString();
                CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                // The old password is checked first; when it fails, the new one is not checked at
                // all.
                if (!checkInputUtils.newJudgepasw(oldPassword, mContext) || !checkInputUtils.newJudgepasw(newPassword, mContext)) {
                    return;
                }
                // The repeat entry is compared only with the new password and is never sent to the
                // server.
                if (!newPassword.equals(editSurepassword.getText().toString())) {
                    Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                btnSure.setClickable(false);
                mAPIService.postUpdatePassword(oldPassword, newPassword).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        // The button is left disabled on success, since the screen closes.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Re-enabled so the user can correct the input and try again.
                        btnSure.setClickable(true);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
