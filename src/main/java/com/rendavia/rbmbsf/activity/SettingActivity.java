/*
 * The switch mirrors the cached "CARD_NET_SWITCH" flag both ways, and five clickable views share
 * one onClick that dispatches on the view id. The serializable "UserData" extra is read only to
 * pass a phone number on to the account screen. Logout keeps the refresh-token record but clears
 * its token, notifies login-state observers, and restarts at the login screen in a fresh task.
 * Results from the profile screen are forwarded only within a fixed code range.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.bean.PersonalBean;
import com.rendavia.rbmbsf.net.RefreshTokenData;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.observable.LoginStateObservable;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;

/**
 * Settings: profile, account safety, the mobile-data switch ("CARD_NET_SWITCH"), feedback, about
 * and logout. The profile screen's results (5020-5022) are passed on to this screen's caller.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Switch switchNet;
    /**
     * May be null when the caller sends no "UserData" extra; onClick checks for that before
     * reading the phone.
     */
    private PersonalBean userData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        switchNet = (Switch) findViewById(R.id.switch_net);
        // The switch is set before bindListener attaches its listener, so restoring the cached
        // value does not write it back.
        switchNet.setChecked(CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH"));
    }

    @Override
    public void initData() {
        userData = (PersonalBean) getIntent().getSerializableExtra("UserData");
    }

    @Override
    public void bindListener() {
        switchNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CacheUtils.putBoolean(mContext, "CARD_NET_SWITCH", isChecked);
            }
        });
        // All five views share onClick, which tells them apart by id.
        for (int id : new int[]{R.id.tv_userinfo, R.id.tv_account_safe, R.id.tv_feedback, R.id.tv_about, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_userinfo) {
            Intent intent = new Intent(mContext, UserSettingActivity.class);
            intent.putExtra("AvatarLocal", getIntent().getStringExtra("AvatarLocal"));
            // 5011 is the request code, but onActivityResult ignores it and forwards on resultCode
            // alone.
            startActivityForResult(intent, 5011);
        } else if (id == R.id.tv_account_safe) {
            Intent intent = new Intent(mContext, AccountSafeActivity.class);
            // An empty string replaces a missing user or phone, so this extra is never null.
            intent.putExtra("phoneNum", userData == null || userData.getPhone() == null ? "" : userData.getPhone());
            startActivity(intent);
        } else if (id == R.id.tv_feedback) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        } else if (id == R.id.tv_about) {
            startActivity(new Intent(mContext, AboutCJKTActivity.class));
        } else if (id == R.id.btn_logout) {
            new MyDailogBuilder(mContext)
                    .setTitle("提示")
                    .setContent("确定退出登录吗？")
                    .addCancelBtn()
                    .addConfirmBtn("退出", new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                            // The dialog is dismissed before logout finishes this activity.
                            logout();
                        }
                    }).create().show();
        }
    }

    private void logout() {
        // The rest of the refresh-token data is kept; only the token is cleared before it is
        // stored back.
        RefreshTokenData tokenData = TokenStore.getTokenStore().getRefreshTokenData();
        tokenData.setToken(null);
        TokenStore.getTokenStore().setRefreshTokenData(tokenData);
        // Observers hear of the logout before the login screen starts.
        LoginStateObservable.getInstance().notifyLoginStateChanged(false);
        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back from the login
        // screen cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 5020 to 5022 with data are forwarded. For example, 5021 is passed up
        // unchanged, while 5023 or null data is dropped and this screen keeps its previous result.
        if (data != null && resultCode >= 5020 && resultCode <= 5022) {
            setResult(resultCode, data);
        }
    }
}
