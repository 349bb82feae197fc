/*
 * Drives the sign-in screen with three routes: account and password, phone number plus SMS code,
 * and third-party authorization through the Umeng share SDK for the QQ, WEIXIN and SINA media.
 * Each route is gated on a cached agreement flag that the checkbox keeps in step. A successful
 * login writes the account, user id and token into CacheUtils and the shared TokenStore, notifies
 * LoginStateObservable, and then opens MainActivity or returns a result. A CSRF token is fetched
 * while data loads and kept in the same RefreshTokenData object as the login token. The SMS button
 * runs a once-per-second countdown through a Handler that edits this activity's countdown field
 * and button, and debug builds also expose a field and toggle that rewrite the global API base
 * address.
 */
package com.rendavia.rbmbsf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.application.MyApplication;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CsrfTokenBean;
import com.rendavia.rbmbsf.bean.LoginResponseBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.common.ConstantData;
import com.rendavia.rbmbsf.net.RefreshTokenData;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.observable.LoginStateObservable;
import com.rendavia.rbmbsf.utils.APPUtils;
import com.rendavia.rbmbsf.utils.CheckInputUtils;
import com.rendavia.rbmbsf.utils.NetworkUtil;
import com.rendavia.rbmbsf.utils.TorlevoUtils;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.rendavia.rbmbsf.view.IconTextView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_change_login_type)
    TextView tvChangeLoginType;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.et_second_phone)
    EditText etSecondPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    @BindView(R.id.tv_url_change)
    TextView tvUrlChange;
    @BindView(R.id.et_url_change)
    EditText etUrlChange;
    @BindView(R.id.ll_verify_login)
    LinearLayout llVerifyLogin;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.cb_user_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.itv_second_delete)
    IconTextView itvSecondDelete;
    @BindView(R.id.itv_delete)
    IconTextView itvDelete;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.ll_password_login)
    LinearLayout llPasswordLogin;
    @BindView(R.id.fl_login)
    FrameLayout flLogin;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.img_qq)
    ImageView imgQQ;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;
    /**
     * Built in initView and handed to MyHandler, which reads the activity out of it once in its
     * constructor.
     */
    private WeakReference<LoginActivity> activityRef;
    private UMShareAPI umShareApi;
    /**
     * Created in initView and used by sendSmsCode's success path to start the countdown, so
     * initView must run before any SMS request succeeds.
     */
    private MyHandler handler;
    /**
     * Receives the outcome of getPlatformInfo started by the QQ and WEIXIN buttons; the SDK only
     * delivers it because onActivityResult forwards results to UMShareAPI.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The token is read from the "accessToken" key and the open id from "uid"; both go
            // unchanged to loginWithThirdParty, which also hands them to the binding screen on
            // code 40001.
            String id = map.get("accessToken");
            Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
            String openid = map.get("uid");
            // Each medium maps to the provider string sent to the server; any other medium still
            // shows the success toast but starts no login.
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                loginWithThirdParty("qq", id, openid);
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                loginWithThirdParty("weixin", id, openid);
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                loginWithThirdParty("weibo_app", id, openid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    private boolean isBusy = false;
    /**
     * Starts at 61 because MyHandler decrements before it displays, so the first value shown is
     * 60; it is set back to 61 when the count reaches zero so the next request starts from 60
     * again.
     */
    private int countdown = 61;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        activityRef = new WeakReference<>(this);
        handler = new LoginActivity.MyHandler(activityRef);
        forbidScreenShotListener(true);
        etPassword.setFilters(new InputFilter[]{spaceFilter});
        // The server switch appears only in debug builds; its label starts from
        // APPUtils.isDebugUrl(), and the click handler in bindListener only reacts when the label
        // is exactly one of the two strings set here.
        if (APPUtils.isDebug()) {
            if (APPUtils.isDebugUrl()) {
                tvUrlChange.setText("测试服");
            } else {
                tvUrlChange.setText("正式服");
            }
            tvUrlChange.setVisibility(View.VISIBLE);
            etUrlChange.setVisibility(View.VISIBLE);
        } else {
            tvUrlChange.setVisibility(View.GONE);
            etUrlChange.setVisibility(View.GONE);
        }
        // Mirrors the cached agreement flag into the checkbox, so a user who agreed before is not
        // stopped by the agreement gates in bindListener.
        if (CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
            cbAgreement.setChecked(true);
        }
    }


    @Override
    public void initData() {
        umShareApi = UMShareAPI.get(this);
        Intent intent = getIntent();
        String account = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                account = bundle.getString("account");
            }
        }
        // An account passed in the Intent extras takes precedence over the cached one; a cached
        // value of "0" is treated as no saved account, and the login button then starts disabled.
        if (TextUtils.isEmpty(account)) {
            String info_account = CacheUtils.getString(mContext, "account");
            if (!info_account.equals("0")) {
                etPhone.setText(info_account);
                etSecondPhone.setText(info_account);
                // With an account prefilled, focus goes straight to the password field.
                etPassword.requestFocus();
            } else {
                flLogin.setEnabled(false);
            }
        } else {
            etPhone.setText(account);
            etSecondPhone.setText(account);
            etPassword.requestFocus();
        }
        // Fired without waiting; its result lands in RefreshTokenData whenever it arrives, and a
        // failure is ignored.
        fetchCsrfToken();
    }

    @Override
    public void bindListener() {
        // The checkbox only writes the flag; the gates for switching mode, logging in and
        // third-party login all read the cached flag, not the checkbox, so this listener is what
        // keeps the two in step.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CacheUtils.putBoolean(mContext, "IS_AGREE_USERAGREEMRNT", true);
                } else {
                    CacheUtils.putBoolean(mContext, "IS_AGREE_USERAGREEMRNT", false);
                }
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GetNetype result of -1 is taken as no network, and the policy bundled in
                // assets is shown instead of the web page.
                if (NetworkUtil.GetNetype(mContext) == -1) {
                    Intent intent = new Intent(mContext, LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url", "file:///android_asset/rbmbsf-private-policy.html");
                    intent.putExtra("title", "隐私保护政策");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", "https://assets.example/wwwpage/policy_page.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both phone fields drive the same login button, so whichever field changed last
                // decides whether it is enabled; the no-toast check avoids a message on every
                // keystroke.
                if (CheckInputUtils.getInstance().judgeAccountNotoast(etPhone.getText().toString())) {
                    flLogin.setEnabled(true);
                } else {
                    flLogin.setEnabled(false);
                }
            }
        });
        etSecondPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CheckInputUtils.getInstance().judgeAccountNotoast(etSecondPhone.getText().toString())) {
                    flLogin.setEnabled(true);
                } else {
                    flLogin.setEnabled(false);
                }
            }
        });

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, UseAgreementActivity.class));
            }
        });

        itvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
                flLogin.setEnabled(false);
            }
        });

        itvSecondDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSecondPhone.setText("");
                flLogin.setEnabled(false);
            }
        });

        tvChangeLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement nothing switches. Otherwise the password and SMS panels swap,
                // and the number typed in the visible panel is copied into the other with the
                // cursor moved to its end, so switching keeps the number; tvChangeLoginType then
                // names the other mode and tvLoginType the current one.
                if (CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    if (llPasswordLogin.getVisibility() == View.VISIBLE) {
                        tvChangeLoginType.setText("密码登录");
                        tvLoginType.setText("快速登录");
                        String StringText = etPhone.getText().toString();
                        if (!TextUtils.isEmpty(StringText)) {
                            etSecondPhone.setText(StringText);
                            etSecondPhone.setSelection(StringText.length());
                        }
                        llPasswordLogin.setVisibility(View.GONE);
                        llVerifyLogin.setVisibility(View.VISIBLE);
                    } else {
                        tvChangeLoginType.setText("快速登录");
                        tvLoginType.setText("密码登录");
                        String StringText = etSecondPhone.getText().toString();
                        if (!TextUtils.isEmpty(StringText)) {
                            etPhone.setText(StringText);
                            etPhone.setSelection(StringText.length());
                        }
                        llPasswordLogin.setVisibility(View.VISIBLE);
                        llVerifyLogin.setVisibility(View.GONE);
                    }
                } else {
                    hideSoftInput();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvUrlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the server now chosen, and a click flips both it and the debug
                // flag. In both directions MAIN_ADDRESS becomes the typed address if there is one,
                // else the same fixed default, so the typed field, not the label, decides where
                // requests go.
                if (tvUrlChange.getText().toString().equals("测试服")) {
                    tvUrlChange.setText("正式服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ConstantData.MAIN_ADDRESS = etUrlChange.getText().toString();
                    } else {
                        ConstantData.MAIN_ADDRESS = "https://api.example/";
                    }
                    APPUtils.setDebugUrl(false);
                } else if (tvUrlChange.getText().toString().equals("正式服")) {
                    tvUrlChange.setText("测试服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ConstantData.MAIN_ADDRESS = etUrlChange.getText().toString();
                    } else {
                        ConstantData.MAIN_ADDRESS = "https://api.example/";
                    }
                    APPUtils.setDebugUrl(true);
                }
            }
        });

        etUrlChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke overwrites the global base address, including partial text, so
                // typing here retargets later requests at once.
                ConstantData.MAIN_ADDRESS = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GetPasswordBackActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current phone text, possibly empty, under "account" so the recovery
                // screen can prefill it.
                bundle.putString("account", etPhone.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        flLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    // The visible panel, not a stored mode, chooses which login request is sent.
                    if (llPasswordLogin.getVisibility() == View.VISIBLE) {
                        loginByPassword();
                    } else {
                        loginByVerifyCode();
                    }
                } else {
                    hideSoftInput();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        imgQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    hideSoftInput();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order: agreement, app installed, app supported; only when all
                // three pass does authorization start, with its result going to authListener.
                boolean install = umShareApi.isInstall(LoginActivity.this, SHARE_MEDIA.QQ);
                if (!install) {
                    Toast.makeText(mContext, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean support = umShareApi.isSupport(LoginActivity.this, SHARE_MEDIA.QQ);
                if (!support) {
                    Toast.makeText(mContext, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                umShareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
            }
        });
        imgWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    hideSoftInput();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean install = umShareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN);
                if (!install) {
                    Toast.makeText(mContext, "请先安装微信应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean support = umShareApi.isSupport(LoginActivity.this, SHARE_MEDIA.WEIXIN);
                if (!support) {
                    Toast.makeText(mContext, "请先更新微信应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                umShareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to UMShareAPI lets the SDK finish authorization and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 用户名登录
     */
    private void loginByPassword() {
        // The load window shown here is hidden in both callbacks.
        showLoadWindow("登录中...");
        // Login type "username" carries the account and password, and the three third-party
        // arguments are null; loginWithThirdParty uses the same endpoint with type "openid".
        mAPIService.postUserNameLogin("android", "username", etPhone.getText().toString(), etPassword.getText().toString(), null, null, null).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoadWindow();
                TorlevoUtils.closeKeybord(etPassword, mContext);
                // Cached so initData can prefill the account next time.
                CacheUtils.putString(mContext, "account", etPhone.getText().toString());
                LoginResponseBean loginResponseBean = response.getData();
                // A positive credit count is added to the success toast, e.g. 5 gives "+5"; zero
                // or less shows the plain message.
                int cridit = loginResponseBean.getCridits();
                if (cridit > 0) {
                    Toast.makeText(mContext, "登录成功,+" + cridit + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                }
                String token = loginResponseBean.getToken();
                String user_id = loginResponseBean.getUser_id();
                CacheUtils.putString(mContext, "USER_ID", user_id);
                // The token is set on the RefreshTokenData taken from TokenStore and stored back,
                // so the CSRF value fetchCsrfToken put in the same object is kept.
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                // Observers learn of the login before this screen opens MainActivity and finishes.
                LoginStateObservable.getInstance().notifyLoginStateChanged(true);
                CacheUtils.putBoolean(mContext, "IS_NOT_FIRST_RUN", true);
                Intent toMain = new Intent(mContext, MainActivity.class);
                startActivity(toMain);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                hideLoadWindow();
            }
        });
    }

    /**
     * 验证码登录
     */
    private void loginByVerifyCode() {
        showLoadWindow("登录中...");
        String market = AnalyticsConfig.getChannel(this);//获取友盟统计渠道号
        // postReg serves SMS login here; the literal arguments "!" and 21 are sent as they are.
        mAPIService.postReg(etSecondPhone.getText().toString(), etCaptcha.getText().toString(), "!", market, 21).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoadWindow();
                // A success callback with a non-zero code counts as failure: the server message is
                // shown and the user stays on this screen.
                if (response.getCode() == 0) {
                    TorlevoUtils.closeKeybord(etCaptcha, mContext);
                    CacheUtils.putString(mContext, "account", etSecondPhone.getText().toString());
                    LoginResponseBean loginResponseBean = response.getData();
                    int cridit = loginResponseBean.getCridits();
                    if (cridit > 0) {
                        Toast.makeText(mContext, "登录成功,+" + cridit + "积分", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                    }
                    String token = loginResponseBean.getToken();
                    String user_id = loginResponseBean.getUser_id();
                    CacheUtils.putString(mContext, "USER_ID", user_id);
                    RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                    refreshTokenData.setToken(token);
                    TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                    LoginStateObservable.getInstance().notifyLoginStateChanged(true);
                    CacheUtils.putBoolean(mContext, "IS_NOT_FIRST_RUN", true);
                    Intent toMain = new Intent(mContext, MainActivity.class);
                    startActivity(toMain);
                    finish();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                // Transport errors show a fixed retry message, not the server's message.
                Toast.makeText(mContext, "注册失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Drops an insertion only when it equals exactly one space, by replacing it with an empty
     * string; returning null keeps any other input. For example, typing " " is blocked, but
     * pasting "a b" is kept whole.
     */
    InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            if (charSequence.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    private void loginWithThirdParty(String third_type, String access_token, String openid) {
        // Sends login type "openid" with the access token, open id and provider string, with
        // account and password null.
        mAPIService.postUserNameLogin("android", "openid", null, null, access_token, openid, third_type).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoadWindow();
                LoginResponseBean loginResponseBean = response.getData();
                int cridit = loginResponseBean.getCridits();
                // Besides TokenStore, this route also writes the token into the "token"
                // preferences file (mode 0, private) with a synchronous commit.
                SharedPreferences sp = getSharedPreferences("token", 0);
                SharedPreferences.Editor et = sp.edit();
                et.putString("token", response.getData().getToken());
                et.commit();
                if (cridit > 0) {
                    Toast.makeText(mContext, "登录成功,+" + cridit + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                }
                String token = loginResponseBean.getToken();
                String user_id = loginResponseBean.getUser_id();
                CacheUtils.putString(mContext, "USER_ID", user_id);
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                LoginStateObservable.getInstance().notifyLoginStateChanged(true);
                // When launched with extra "activity" equal to "WebDisActivity", the screen
                // returns result code 30 to its caller instead of opening MainActivity; either way
                // it finishes.
                if ("WebDisActivity".equals(getIntent().getStringExtra("activity"))) {
                    setResult(30);
                } else {
                    Intent toMain = new Intent(mContext, MainActivity.class);
                    startActivity(toMain);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                // Code 40001 opens BindAccountActivity with the open id, provider type and access
                // token so the third-party identity can be linked to an account; any other error
                // just shows the message.
                if (code == 40001) {
                    Intent intent = new Intent(mContext, BindAccountActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openid);
                    bundle.putString("type", third_type);
                    bundle.putString("access_token", access_token);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls the matching annotated method
        // below.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 从后台获取 csrf token
     */
    private void fetchCsrfToken() {
        mAPIService.getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {
                // Read, change, store back: only the CSRF value is replaced, so a token already
                // saved in the same object is kept.
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setCsrf_code_value(response.getCsrf_token());
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 获取手机验证码
     */
    private void sendSmsCode() {
        String phone = etSecondPhone.getText().toString();
        // judgeAccount shows its own toast for a bad number, and nothing is sent in that case.
        if (CheckInputUtils.getInstance().judgeAccount(phone, mContext)) {
            mAPIService.postSMSCode(etSecondPhone.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    // On code 0 the button becomes unclickable and the first tick is posted one
                    // second later; MyHandler makes it clickable again when the count ends. Any
                    // other code, or a transport error, restores the retry text, the blue color
                    // and clickability right away.
                    if (response.getCode() == 0) {
                        tvSendCaptcha.setClickable(false);
                        handler.sendEmptyMessageDelayed(1, 1000);
                        Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        tvSendCaptcha.setText("重新获取");
                        tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                        tvSendCaptcha.setClickable(true);
                        Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    tvSendCaptcha.setText("重新获取");
                    tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                    tvSendCaptcha.setClickable(true);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs the SMS countdown for messages with what == 1, posting each next tick one second after
     * the last.
     */
    private static class MyHandler extends Handler {
        private final LoginActivity activity;

        MyHandler(WeakReference<LoginActivity> activity) {
            this.activity = activity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            // Trace: from 61 the first tick shows 60. When countdown is 1, the tick makes it 0 and
            // the "0" text is replaced by the retry label in the same call, so the user sees 60
            // down to 1 over about a minute before the button is re-enabled and the count reset.
            if (msg.what == 1) {
                activity.countdown--;
                activity.tvSendCaptcha.setTextColor(Color.parseColor("#999999"));
                activity.tvSendCaptcha.setText(activity.countdown + "秒后重新获取");

                if (activity.countdown > 0) {
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    activity.tvSendCaptcha.setText("重新获取");
                    activity.tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                    activity.tvSendCaptcha.setClickable(true);
                    activity.countdown = 61;
                }
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 初始化sdk---动态获取权限调用
     */
    private void initSdkWithPermissionCheck() {
        long timeMillis = CacheUtils.getLong(mContext, "READ_PHONE_STATE");
        if ((timeMillis + 48 * 60 * 60 * 1000) < System.currentTimeMillis()) {//48小时一请求
            LoginActivityPermissionsDispatcher.onPhoneStateGrantedWithPermissionCheck(this);
        } else {
            MyApplication.getInstance().initSDK();
        }
    }

    /**
     * Called by the generated dispatcher once READ_PHONE_STATE is granted.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateGranted() {
        MyApplication.getInstance().initSDK();
    }

    /**
     * When the user has chosen never to be asked again, the SDK is still initialized.
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateNeverAskAgain() {
        MyApplication.getInstance().initSDK();
    }

    /**
     * A denial records the current time under "READ_PHONE_STATE" before the SDK is initialized
     * anyway.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateDenied() {
        CacheUtils.putLong(mContext, "READ_PHONE_STATE", System.currentTimeMillis());
        MyApplication.getInstance().initSDK();
    }

    /**
     * Goes straight on to the system dialog without showing any rationale.
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateRationale(PermissionRequest request) {
        request.proceed();
    }

}
