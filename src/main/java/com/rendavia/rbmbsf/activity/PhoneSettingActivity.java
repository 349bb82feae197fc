/*
 * Binds a phone number to the account or changes it, chosen by the "type" extra: "0" binds and
 * hides the old-number row, "1" changes the number and needs both numbers. The send button
 * validates the new number, disables itself and requests an SMS code; on success countdownHandler
 * ticks once a second, showing 60 down to 0, before the button is re-enabled. The complete button
 * validates the input, disables itself and calls requestBindPhone or requestUpdatePhone, whose
 * callbacks re-enable it and close the screen on success. onDestroy drops pending countdown
 * messages.
 */
package com.rendavia.rbmbsf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.CheckInputUtils;
import com.rendavia.rbmbsf.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class PhoneSettingActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topBar;
    @BindView(R.id.edit_oldphonenum)
    EditText editOldphonenum;
    @BindView(R.id.layout_oldphone)
    LinearLayout layoutOldphone;
    @BindView(R.id.edit_phonenum)
    EditText editPhonenum;
    @BindView(R.id.edit_captcha)
    EditText editCaptcha;
    @BindView(R.id.btn_sendsms)
    Button btnSendsms;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    /**
     * Holds the first countdown message, posted one second after the SMS request succeeds.
     */
    private Message smsMessage;
    private String type;
    /**
     * Sent with the bind request; stays empty unless initView matches type "0" or "1".
     */
    private String bindAction="";//绑定时候的动作

    @Override
    public int getLayoutId() {
        return R.layout.activity_phonesetting;
    }

    @Override
    public void initView() {
        // The intent must carry extras; a missing "type" key falls back to an empty string.
        Bundle bundle =getIntent().getExtras();
        type=bundle.getString("type","");
        // Any other type value leaves the title unchanged and the old-number row visible, and the
        // complete button then does nothing.
        if(type.equals("1")){
            bindAction="change_new";
            topBar.setTitle("更改手机号");
        }else if(type.equals("0")){
            bindAction="bind";
            layoutOldphone.setVisibility(View.GONE);
            topBar.setTitle("绑定手机号");
        }

    }

    //绑定手机号
    private void requestBindPhone() {
        // Inputs are read when the request is built, so edits after tapping don't affect it.
        mAPIService.bingPhone(editPhonenum.getText().toString(), editCaptcha.getText().toString(), bindAction).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                int code = response.getCode();
                // Code 0 closes the screen after the success toast; any other code shows the
                // server's message and keeps the screen open for another try.
                if (code==0){
                    btnComplete.setClickable(true);
                    btnComplete.setText("确认修改");
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    btnComplete.setClickable(true);
                    btnComplete.setText("确认修改");
                    String msg = response.getMsg();
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //修改手机号
    private void requestUpdatePhone() {
        // Unlike requestBindPhone, onSuccess here doesn't read the response code, so every call
        // reaching onSuccess shows the success toast and closes the screen.
        mAPIService.postUpdatePhone(editOldphonenum.getText().toString(), editPhonenum.getText().toString(), editCaptcha.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        btnComplete.setClickable(true);
                        btnComplete.setText("确认修改");
                        Toast.makeText(PhoneSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        btnComplete.setClickable(true);
                        btnComplete.setText("确认修改");
                        Toast.makeText(PhoneSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    //获取短信验证码
    private void requestSmsCode() {
        // The code is sent to the number in the new-number field, the same field the bind and
        // update requests submit.
        mAPIService.postSMS(editPhonenum.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                btnSendsms.setText("发送验证码");
                btnSendsms.setClickable(true);
                Toast.makeText(PhoneSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // The send button stays disabled through the countdown; only the final tick or
                // onError re-enables it.
                smsMessage = countdownHandler.obtainMessage(1);
                countdownHandler.sendMessageDelayed(smsMessage, 1000);
                Toast.makeText(PhoneSettingActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Starts at 61 because each tick decrements before displaying, so the first text shows 60; it
     * is reset to 61 at the end so the next send also starts at 60.
     */
    private int countdown = 61;
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace: 61 becomes 60 on the first tick and shows "(60)秒后重发"; on the 61st tick it
                // reaches 0 and the else branch restores the button.
                countdown--;
                btnSendsms.setText("(" + countdown + ")秒后重发");
                if (countdown > 0) {
                    // Each tick schedules the next one second later, so the countdown is a chain
                    // of single delayed messages, not a timer.
                    Message message = countdownHandler.obtainMessage(1);
                    countdownHandler.sendMessageDelayed(message, 1000);
                } else {
                    btnSendsms.setText("发送验证码");
                    btnSendsms.setClickable(true);
                    countdown = 61;
                }
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void bindListener() {
        //发送验证码
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is validated before any request; on failure the button stays as
                // it was.
                boolean judgeNumResult = CheckInputUtils.getInstance().judgephonenum(editPhonenum.getText().toString(), PhoneSettingActivity.this);
                if (judgeNumResult) {
                    // The request is enqueued before the button is disabled; both run on the main
                    // thread, so no callback can arrive in between.
                    requestSmsCode();
                    btnSendsms.setText("发送中…");
                    btnSendsms.setClickable(false);
                }
            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean judgeNumResult_new;
                boolean judgeNumResult_old;
                CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                // Change mode needs both the old and the new number to pass validation.
                if(type.equals("1")){
                    judgeNumResult_old = checkInputUtils.judgephonenum(editOldphonenum.getText().toString(), PhoneSettingActivity.this);
                    // the new number is only checked once the old one is valid
                    judgeNumResult_new = judgeNumResult_old && checkInputUtils.judgephonenum(editPhonenum.getText().toString(), PhoneSettingActivity.this);
                    if (judgeNumResult_old && judgeNumResult_new) {
                        btnComplete.setText("提交中…");
                        // Disabling the button prevents a second submit; each callback path of the
                        // two requests re-enables it.
                        btnComplete.setClickable(false);
                        requestUpdatePhone();
                    }
                }else if(type.equals("0")){
                    // Bind mode has no old number, so only the new one is checked.
                    judgeNumResult_new = checkInputUtils.judgephonenum(editPhonenum.getText().toString(), PhoneSettingActivity.this);
                    if (judgeNumResult_new) {
                        btnComplete.setText("提交中…");
                        btnComplete.setClickable(false);
                        requestBindPhone();
                    }
                }


            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending countdown message so no tick runs after destroy and updates the
        // button.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("手机号设置修改页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Opens the analytics page period that onPause closes.
        MobclickAgent.onPageStart("手机号设置修改页面");
        super.onResume();
    }
}
