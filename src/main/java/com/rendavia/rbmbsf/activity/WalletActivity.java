/*
 * Shows the user's wallet: the avatar and phone number from cached user data, a coin balance
 * fetched from the server, and links to recharge history, online recharge and a recharge-help
 * dialog. initView fills the profile part from the cache, initData sends the balance request, and
 * bindListener wires the back button, the two navigation links and the help dialog. The dialog is
 * kept in a field so the OK button's listener can dismiss it.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.PersonalBean;
import com.rendavia.rbmbsf.bean.RechargeBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.rendavia.rbmbsf.view.IconTextView;

import retrofit2.Call;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.itv_back)
    IconTextView itvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.ll_recharge_help)
    LinearLayout llRechargeHelp;
    @BindView(R.id.iv_online_recharge)
    ImageView ivOnlineRecharge;
    @BindView(R.id.tv_recharge_record)
    TextView tvRechargeRecord;
    private PersonalBean userData;
    private AlertDialog dialog;

    @Override
    public int getLayoutId() {
        // The status bar colour is set as a side effect of the base class asking for the layout
        // id, so it runs whenever getLayoutId is called.
        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);
        return R.layout.activity_my_wallet;
    }

    @Override
    public void bindListener() {
        llRechargeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值说明
                showExplainDialog();
            }
        });
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值记录
                Intent intent = new Intent(mContext, RechargeHistoryActivity.class);
                startActivity(intent);
            }
        });
        ivOnlineRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在线充值
                Intent intent = new Intent(mContext, OnlineRechargeActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // The balance is written only on success; on error nothing is shown or logged, so
        // tvBalanceValue keeps its layout text.
        mAPIService.getRechargeInfo().enqueue(new HttpCallback<BaseResponse<RechargeBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RechargeBean>> call, BaseResponse<RechargeBean> response) {
                // String.valueOf turns the coin count into text, so tvBalanceValue shows the bare
                // number with no formatting.
                tvBalanceValue.setText(String.valueOf(response.getData().getCoins()));
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void initView() {
        // Reads the user object cached under "USER_DATA". The next lines dereference it, so this
        // screen needs that entry to be present.
        userData = (PersonalBean) CacheUtils.getObject(mContext, "USER_DATA");
        mImageManager.loadCircleImage(userData.getAvatar(), ivAvatar);//加载头像
        tvPhonenum.setText(userData.getPhone());
    }

    private void showExplainDialog() {
        // A new dialog is built on every tap and stored in dialog, replacing any earlier
        // reference. The OK listener dismisses whatever dialog holds when it is clicked.
        dialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        // show comes before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace a content view set earlier. findViewById then searches the
        // custom layout.
        dialog.show();
        window.setContentView(R.layout.alertdialog_explain_coin);
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
