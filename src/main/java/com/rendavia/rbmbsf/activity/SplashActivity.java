/*
 * Runs the splash screen and decides which screen the app opens first. initData puts the caller's
 * name in a Bundle. When a token is stored, it also starts an asynchronous token check. It then
 * shows the privacy-policy dialog until the user's agreement has been saved; otherwise it
 * schedules navigation straight away. scheduleNavigation waits 2500 ms, reads tokenVerified and
 * sends a message code to MyHandler, which starts MainActivity (with the bundle) or LoginActivity
 * and finishes the splash. The policy and refuse dialogs are built once and reused, and the
 * phone-state permission callbacks also end in scheduleNavigation.
 */
package com.rendavia.rbmbsf.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.VerifyToken;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.utils.NetworkUtil;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;

import java.lang.ref.WeakReference;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class SplashActivity extends BaseActivity {

    /**
     * Created in initView; scheduleNavigation dereferences it, so it must be set before any
     * navigation is scheduled.
     */
    private MyHandler handler;
    private boolean isNotFirstRun = true;
    WeakReference<SplashActivity> activityRef;
    private AlertDialog refuseDialog;
    private AlertDialog policyDialog;
    /**
     * Written only by the verifyToken callbacks and read once, when the scheduled navigation
     * fires: true leads to MainActivity, false to LoginActivity. It stays false when no token is
     * stored.
     */
    private boolean tokenVerified=false;
    /**
     * Extras forwarded to MainActivity: always "from"; "loginCode" is -1 without a token,
     * otherwise the error or response code; "days" and "credits" are set only after a successful
     * check.
     */
    private Bundle bundle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        forbidScreenShotListener(true);

        bundle = new Bundle();
        bundle.putString("from", this.getClass().getSimpleName());

        // Without a stored token no request is made, so tokenVerified keeps false and navigation
        // goes to login.
        String token = TokenStore.getTokenStore().getToken();
        if (token != null) {
            verifyToken();
        }else{
            bundle.putInt("loginCode", -1);
        }


        isNotFirstRun = CacheUtils.getBoolean(mContext, "IS_NOT_FIRST_RUN");
        // The agreement flag is saved by the dialog's confirm button, so the dialog appears on
        // each launch until the user agrees once.
        if (!CacheUtils.getBoolean(mContext, "IS_SPLASH_USERAGREEMENT_AGREEED")) {
            showPolicyDialog();
        } else {
            checkAndNavigate();
        }
    }

    @Override
    public void initView() {
        // The weak reference is only passed to MyHandler's constructor.
        activityRef = new WeakReference<SplashActivity>(this);
        handler = new MyHandler(activityRef);
    }

    @Override
    public void bindListener() {

    }


    /**
     * Turns message codes into screen changes: 5024 opens MainActivity with the collected bundle,
     * 5025 and 5026 open LoginActivity, and 5027 opens DownloadListActivity. Each of these
     * finishes the splash, and any other code is ignored.
     */
    private static class MyHandler extends Handler {
        private final SplashActivity activity;

        MyHandler(WeakReference<SplashActivity> activityRef) {
            activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity != null) {
                Intent intent = new Intent();
                switch (msg.what) {
                    // 界面跳转
                    case 5024:
                        intent.setClass(activity, MainActivity.class);
                        intent.putExtras(activity.bundle);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 5027:
                        intent.setClass(activity, DownloadListActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 5026:
                        intent.setClass(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 5025:
                        intent.setClass(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 111 schedules navigation again; other request codes are
        // ignored.
        if (requestCode == 111) {
            checkAndNavigate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call the granted, denied or never-ask-again
        // callback for its request code.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Schedules navigation directly and does not go through the dispatcher's permission request.
     */
    @TargetApi(23)
    private void checkAndNavigate() {
        scheduleNavigation();
    }

    /**
     * Every permission outcome (granted, denied, never ask again) ends in the same delayed
     * navigation, so the permission result never keeps the user on the splash.
     */
    @NeedsPermission("android.permission.READ_PHONE_STATE")
    void onPhoneStateGranted() {
        scheduleNavigation();
    }

    /**
     * The flag is read when the 2500 ms delay ends, not when it is scheduled. If verifyToken has
     * not answered by then, tokenVerified is still false and message 5026 (login) is sent.
     */
    private void scheduleNavigation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tokenVerified) {
                    handler.sendEmptyMessage(5024);
                } else {
                    handler.sendEmptyMessage(5026);
                }
            }
        }, 2500);
    }


    @OnPermissionDenied("android.permission.READ_PHONE_STATE")
    void onPhoneStateDenied() {
        // Records when the denial happened under the READ_PHONE_STATE key, then continues like the
        // other outcomes.
        CacheUtils.putLong(mContext, "READ_PHONE_STATE", System.currentTimeMillis());
        scheduleNavigation();
    }

    @OnNeverAskAgain("android.permission.READ_PHONE_STATE")
    void onPhoneStateNeverAskAgain() {
        scheduleNavigation();
    }


    @OnShowRationale("android.permission.READ_PHONE_STATE")
    void showPhoneStateRationale(final PermissionRequest request) {
        // No explanation is shown; the rationale step goes straight on to the system request.
        request.proceed();
    }

    /**
     * 显示用户隐私政策弹窗
     */
    public void showPolicyDialog() {
        // Built only on the first call; later calls, such as the one from the refuse dialog's
        // confirm button, just show the same dialog again.
        if (policyDialog == null) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_personal_policy, null, false);

            TextView cancel = customView.findViewById(R.id.tv_cancel);
            TextView tvContent = customView.findViewById(R.id.tv_content);
            TextView confirm = customView.findViewById(R.id.tv_confirm);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了隐私政策，请您仔细阅读并确认“隐私权相关政策”和“用户协议”（特别是加粗或下划线标注的内容），我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3993FF"));
            // Colour, underline and the clickable spans further down all use the same two ranges
            // (44–53 and 54–60). These are character offsets into the text appended above, so
            // changing that text means moving every range.
            spannableStringBuilder.setSpan(foregroundColorSpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableStringBuilder.setSpan(underlineSpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(underlineSpan, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 无网络时显示本地隐私政策页面
                    if (NetworkUtil.GetNetype(mContext) == -1) {
                        Intent intent = new Intent(mContext, LoadAssetHtmlActivity.class);
                        intent.putExtra("jump_url", "file:///android_asset/rbmbsf-private-policy.html");
                        intent.putExtra("title", "隐私保护政策");
                        startActivity(intent);
                    } else {
                        // With a network connection, the online policy page is opened in
                        // WebDisActivity instead.
                        Intent intent = new Intent(mContext, WebDisActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jump_url", "https://policy.example/wwwpage/privacy_policy.html");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling; the colour set afterwards replaces
                    // the default link colour.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3993FF"));
                }
            };

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(new Intent(mContext, UseAgreementActivity.class));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3993FF"));
                }
            };

            // The first range opens the privacy policy and the second opens the user agreement.
            spannableStringBuilder.setSpan(clickableSpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpan1, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            tvContent.setText(spannableStringBuilder);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
            // highlight hides the background that would otherwise flash on a tap.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);

            // Declining does not exit immediately; it hides this dialog and asks again in the
            // refuse dialog.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyDialog.dismiss();
                    showRefuseDialog();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyDialog.dismiss();
                    // Saved before navigating, so the next launch skips the dialog and goes
                    // straight to checkAndNavigate.
                    CacheUtils.putBoolean(mContext, "IS_SPLASH_USERAGREEMENT_AGREEED", true);
                    checkAndNavigate();
                }
            });

            // Not cancelable, so the dialog can only be closed with one of its two buttons.
            policyDialog = new MyDailogBuilder(mContext)
                    .setCustomView(customView, true)
                    .setWidth(0.79f)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            policyDialog.show();
        }
    }

    /**
     * 隐私权政策拒绝二次确认弹窗
     */
    private void showRefuseDialog() {
        // Like the policy dialog, it is inflated once and re-shown on later refusals.
        if (refuseDialog == null) {

            View customView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_personal_policy_refuse, null, false);
            TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
            TextView tv_confirm = customView.findViewById(R.id.tv_confirm);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseDialog.dismiss();
                    // Confirming the refusal ends the whole process.
                    System.exit(0);
                }
            });

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseDialog.dismiss();
                    // Going back returns to the same policy dialog instance.
                    showPolicyDialog();
                }
            });

            refuseDialog = new MyDailogBuilder(mContext)
                    .setCustomView(customView, true)
                    .setWidth(0.79f)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            refuseDialog.show();
        }
    }


    /**
     * token验证用户信息
     */
    private void verifyToken(){
        // The reply arrives asynchronously. Both callbacks only write tokenVerified and bundle,
        // which are read later by the delayed navigation and MyHandler.
        mAPIService.getVerifyToken().enqueue(new HttpCallback<BaseResponse<VerifyToken>>() {
            @Override
            public void onError(int code, String message) {
                tokenVerified=false;
                // The server's error code is stored as loginCode.
                bundle.putInt("loginCode", code);
            }

            @Override
            public void onSuccess(Call<BaseResponse<VerifyToken>> call, BaseResponse<VerifyToken> response) {
                VerifyToken verifyToken = response.getData();
                tokenVerified=true;
                // "days" is taken from getCount, and loginCode becomes the response's own code.
                bundle.putInt("days", verifyToken.getCount());
                bundle.putInt("credits", verifyToken.getCredits());
                bundle.putInt("loginCode", response.getCode());
            }
        });
    }

}
