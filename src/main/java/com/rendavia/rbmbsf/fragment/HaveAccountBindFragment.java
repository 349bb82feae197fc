/*
 * Lets a user who signed in through a third-party service link that identity to an existing
 * phone-and-password account. initData reads openid, type and access_token from the host
 * activity's intent. Tapping the button validates the inputs and, if both pass, calls BindAccount,
 * which posts them along with the stored identity. On success the new token is saved in
 * TokenStore, login observers are notified and MainActivity is started; on error the button is
 * restored and the server message is shown.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.LoginResponseBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.RefreshTokenData;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.observable.LoginStateObservable;
import com.rendavia.rbmbsf.utils.CheckInputUtils;

import retrofit2.Call;

/**
 * 该碎片用于绑定已有账号
 */

public class HaveAccountBindFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_bind_login)
    TextView tvBindLogin;
    private String openId;
    private String loginType;
    private String accessToken;

    @Override
    public void initHolder(View view) {
    }

    @Override
    public void bindListener() {
        tvBindLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is checked only when the account passes, because of the
                // short-circuit &&, so an invalid account skips the password check entirely.
                boolean isGoodAccount=CheckInputUtils.getInstance().judgeAccount(etPhone.getText().toString(),mContext);
                boolean isGoodPawssword=isGoodAccount&&CheckInputUtils.getInstance().newJudgepasw(etPassword.getText().toString(),mContext);
                   /* 绑定==登陆*/
                if(isGoodAccount&&isGoodPawssword){
                    tvBindLogin.setText("绑定中");
                    // Disabling the button while the request is pending keeps repeated taps from
                    // sending duplicate bind requests; both callbacks enable it again.
                    tvBindLogin.setClickable(false);
                    showLoadWindow("绑定登录中....");
                    // These three fields are filled in initData; if the intent had no extras they
                    // stay null and are passed on as null.
                    BindAccount(loginType,accessToken,openId);
                }
            }
        });
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_haveaccount, null);
    }

    //进行绑定账号登录请求
    public void BindAccount(String registrationTypes,String accessToken,String openId) {
        String clients = "android";
        String actions = "username";
        String userNames = etPhone.getText().toString();
        String passwords = etPassword.getText().toString();
        String accessTokens = accessToken;
        String openIds = openId;
        String regitrationTypes = registrationTypes;//三方登录的type
        mAPIService.postUserNameLogin(clients, actions, userNames, passwords, accessTokens, openIds, regitrationTypes).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onError(int status, String msg) {
                tvBindLogin.setText("绑定账号");
                tvBindLogin.setClickable(true);
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> log_response) {
                // getData must be non-null here; the token replaces only the token inside the
                // existing refresh data, which is then stored back.
                String token = log_response.getData().getToken();
                int code = log_response.getData().getCridits();
                log_response.getData().getUser_id();
                RefreshTokenData mRefreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                mRefreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(mRefreshTokenData);
                LoginStateObservable.getInstance().notifyLoginStateChanged(true);
                // A positive credits value is added to the message, so 5 gives 登录成功,+5积分, while
                // zero or less shows the plain message.
                if (code > 0) {
                    Toast.makeText(mContext, "登录成功,+" + code + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                }
                hideLoadWindow();
                tvBindLogin.setText("绑定账号");
                tvBindLogin.setClickable(true);
                Intent intent = new Intent(mContext, MainActivity.class);
                // MainActivity is started from this fragment, and neither this fragment nor its
                // activity is finished here.
                startActivity(intent);
            }

        });
    }
    @Override
    public void initData() {
        // Reads the third-party identity from the activity's intent; with no extras the fields
        // keep their previous values, which are null on a new fragment.
        Bundle bundle=getActivity().getIntent().getExtras();
        if(bundle!=null){
            openId = bundle.getString("openid");
            loginType = bundle.getString("type");
            accessToken=bundle.getString("access_token");
        }
    }
}
