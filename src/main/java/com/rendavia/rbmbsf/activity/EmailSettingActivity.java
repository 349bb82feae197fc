package com.rendavia.rbmbsf.activity;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import retrofit2.Call;

/**
 * Sets the email; "type" is 1 when one is already set (change) and 0 when not (bind).
 */
public class EmailSettingActivity extends BaseActivity {

    private TopBar topBar;
    private EditText editValue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_single;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getIntent().getIntExtra("type", 0) == 1 ? "修改邮箱" : "绑定邮箱");
        editValue = (EditText) findViewById(R.id.edit_value);
        editValue.setHint("请输入邮箱");
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = editValue.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(mContext, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                mAPIService.postUpdateProfile(email, "email").enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
