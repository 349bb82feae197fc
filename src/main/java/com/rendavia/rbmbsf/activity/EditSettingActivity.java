/*
 * Base class for single-field edit screens. A subclass calls initEdit from its initView to set the
 * title, hint and field name, and it supplies check. The top bar's right button trims the text and
 * runs check; only a null result lets the value be posted. Success runs onSaved, while failure
 * shows the server's message and keeps the screen open.
 */
package com.rendavia.rbmbsf.activity;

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
 * One profile field in an edit box: the top bar's right button checks the value and sends it as
 * profile field "field"; on success onSaved runs.
 */
public abstract class EditSettingActivity extends BaseActivity {

    private TopBar topBar;
    private EditText editValue;
    /**
     * The profile field name sent with every save; only initEdit sets it, so it stays null if a
     * subclass never calls initEdit.
     */
    private String field;

    /**
     * The message to show when value is not acceptable, or null.
     */
    protected abstract String check(String value);

    /**
     * By default this closes the screen; subclasses can override it to use the saved value first.
     */
    protected void onSaved(String value) {
        finish();
    }

    /**
     * Must run before bindListener, which attaches its listener to the topBar found here;
     * otherwise topBar is still null there.
     */
    protected void initEdit(String title, String hint, String field) {
        this.field = field;
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(title);
        editValue = (EditText) findViewById(R.id.edit_value);
        editValue.setHint(hint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_single;
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the callback can hand the same trimmed value to onSaved.
                final String value = editValue.getText().toString().trim();
                String error = check(value);
                if (error != null) {
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    return;
                }
                mAPIService.postUpdateProfile(value, field).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        onSaved(value);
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
