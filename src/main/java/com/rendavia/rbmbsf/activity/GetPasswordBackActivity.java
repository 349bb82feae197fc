/*
 * Second screen of password recovery: it shows the account's phone number, asks the server for an
 * SMS code as soon as its data is set up, and verifies the typed code before opening the reset
 * screen with the phone and code. A handler runs a one-second countdown on the resend button and
 * shares countdownSeconds with the activity. The resend button stays unclickable from each request
 * until an error, a refused request or the end of the countdown. The next-step button is switched
 * on and off by the verification box's input callbacks, and is locked while a submit is pending.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.VerificationBoxView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class GetPasswordBackActivity extends BaseActivity implements VerificationBoxView.InputEndListener {

    /**
     * Runs the resend countdown: each message with what 1 lowers countdownSeconds by one, shows it
     * on the button and posts itself again a second later. It takes the activity out of the weak
     * reference once, when it is constructed.
     */
    private static class MyHandler extends Handler {

        private final GetPasswordBackActivity activity;

        MyHandler(WeakReference<GetPasswordBackActivity> weakReference) {
            activity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            if (msg.what == 1) {
                activity.countdownSeconds--;
                activity.btnSendsms.setTextColor(Color.parseColor("#999999"));
                activity.btnSendsms.setText(activity.countdownSeconds + "秒后重新获取");
                // Counting from 61, the first tick shows 60. The sixtieth tick reaches 0 and takes
                // the else branch, which restores the clickable blue button and resets the counter
                // to 61 for the next round.
                if (activity.countdownSeconds > 0) {
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    activity.btnSendsms.setText("重新获取");
                    activity.btnSendsms.setTextColor(Color.parseColor("#2966FF"));
                    activity.btnSendsms.setClickable(true);
                    activity.countdownSeconds = 61;
                }
            }
        }
    }

    private WeakReference<GetPasswordBackActivity> activityRef;
    private MyHandler handler;
    @BindView(R.id.itv_back) IconTextView itvBack;
    @BindView(R.id.tv_phone_number) TextView tvPhoneNumber;
    @BindView(R.id.et_code) EditText etCode;
    @BindView(R.id.tv_next_step) TextView tvNextStep;
    @BindView(R.id.btn_sendsms) TextView btnSendsms;
    /**
     * Starts one above 60 because each tick decrements before it displays, so the first visible
     * value is 60.
     */
    private int countdownSeconds = 61;

    /**
     * Set when the verification box reports a full input, then overwritten from etCode on submit
     * and passed on to the reset screen.
     */
    private String code = "";

    @Override public int getLayoutId() {
        return R.layout.activity_getpsd_back;
    }

    @Override public void initData() {
        Intent intent = this.getIntent();
        String account = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                account = bundle.getString("account");
            }
        }

        // With no account extra, the cached account is used instead. A cached value of "0" leaves
        // the phone field untouched, and the field's text is what gets sent to the server.
        if (TextUtils.isEmpty(account)) {
            account = CacheUtils.getString(mContext, "account");
            if (!account.equals("0")) {
                tvPhoneNumber.setText(account);
            }
        } else {
            tvPhoneNumber.setText(account);
        }

        // Asks for a code straight away, so opening this screen sends an SMS without a tap.
        requestSmsCode();
    }

    @Override public void initView() {
        activityRef = new WeakReference<>(this);
        // The handler must exist before any successful SMS response arrives, since onSuccess posts
        // the first countdown tick through it.
        handler = new MyHandler(activityRef);
    }

    @Override public void bindListener() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                requestSmsCode();
            }
        });
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLoadWindow("提交中…");
                // Locked to stop a second submit while one is pending; both callbacks in
                // submitVerifyCode make it clickable again.
                tvNextStep.setClickable(false);
                submitVerifyCode();
            }
        });
    }

    /**
     * Called when the verification box is filled. Any later edit goes through afterTextChanged,
     * which disables the next step until the input is complete again.
     */
    @Override public void inputEnd(String inputTxt) {
        code = inputTxt;
        tvNextStep.setEnabled(true);
    }

    @Override public void afterTextChanged(String inputTxt) {
        tvNextStep.setEnabled(false);
    }

    @Override public void onResume() {
        MobclickAgent.onPageStart("GetPasswordBackScreen");
        super.onResume();
    }

    @Override public void onPause() {
        MobclickAgent.onPageEnd("GetPasswordBackScreen");
        super.onPause();
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // Disabled before the request, so taps during the call and during the countdown cannot
        // send another SMS.
        btnSendsms.setClickable(false);
        mAPIService.postSMSCodeFindPSW(tvPhoneNumber.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override public void onError(int errorCode, String message) {
                        btnSendsms.setText("重新获取");
                        btnSendsms.setTextColor(Color.parseColor("#2966FF"));
                        btnSendsms.setClickable(true);
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onSuccess(Call<BaseResponse> call, BaseResponse result) {
                        // A response with a nonzero code counts as a refusal: the button is
                        // restored at once and the server message is shown, with no countdown.
                        if (result.getCode() == 0) {
                            handler.sendEmptyMessageDelayed(1, 1000);
                            Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            btnSendsms.setText("重新获取");
                            btnSendsms.setTextColor(Color.parseColor("#2966FF"));
                            btnSendsms.setClickable(true);
                            Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        // Reads the code from the edit text, replacing what inputEnd stored, and sends it together
        // with the phone text and the fixed "default" argument.
        code = etCode.getText().toString();
        mAPIService.postSMSVerify(tvPhoneNumber.getText().toString(), code, "default")
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override public void onError(int errorCode, String message) {
                        hideLoadWindow();
                        tvNextStep.setClickable(true);
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    // Opens RestPasswordActivity with the phone and code under the keys "phone"
                    // and "code"; this screen is not finished, so it stays on the back stack.
                    @Override public void onSuccess(Call<BaseResponse> call, BaseResponse result) {
                        hideLoadWindow();
                        Intent intent = new Intent(mContext, RestPasswordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", tvPhoneNumber.getText().toString());
                        bundle.putString("code", code);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        tvNextStep.setClickable(true);
                    }
                });
    }
}
