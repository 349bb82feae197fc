package com.rendavia.rbmbsf.activity;

import android.text.TextUtils;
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
 * Sets the user name shown as the profile's name; the profile screen reloads it when shown again.
 */
public class NamesettingActivity extends BaseActivity {

    private TopBar topBar;
    private EditText editValue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_single;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("设置姓名");
        editValue = (EditText) findViewById(R.id.edit_value);
        editValue.setHint("请输入姓名");
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = editValue.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mAPIService.postUpdateProfile(name, "username").enqueue(new HttpCallback<BaseResponse>() {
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
