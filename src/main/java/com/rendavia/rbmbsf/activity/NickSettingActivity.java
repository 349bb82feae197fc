package com.rendavia.rbmbsf.activity;

import android.content.Intent;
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
 * Sets the nickname; the new one goes back to the caller as result 5021 with "nick".
 */
public class NickSettingActivity extends BaseActivity {

    private TopBar topBar;
    private EditText editValue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_single;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("设置昵称");
        editValue = (EditText) findViewById(R.id.edit_value);
        editValue.setHint("请输入昵称");
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nick = editValue.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    Toast.makeText(mContext, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mAPIService.postUpdateProfile(nick, "nick").enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("nick", nick);
                        setResult(5021, intent);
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
