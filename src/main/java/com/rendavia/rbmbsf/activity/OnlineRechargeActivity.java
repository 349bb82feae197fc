/*
 * Shows the account's coin balance and sends a whole-number amount to PayActivity. The balance is
 * fetched once in initData. The entered amount must be non-empty and above zero, and is then
 * passed as the int extra "payMoney". This screen does not wait for a payment result, so the
 * balance shown here is not fetched again after paying.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.RechargeBean;
import com.rendavia.rbmbsf.callback.HttpCallback;

import retrofit2.Call;

/**
 * 在线充值: shows the balance; the amount entered is paid in PayActivity.
 */
public class OnlineRechargeActivity extends BaseActivity {

    private TextView tvBalance;
    private EditText etMoney;
    private TextView tvRecharge;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_recharge;
    }

    @Override
    public void initView() {
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        etMoney = (EditText) findViewById(R.id.et_money);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
    }

    @Override
    public void initData() {
        mAPIService.getRechargeInfo().enqueue(new HttpCallback<BaseResponse<RechargeBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RechargeBean>> call, BaseResponse<RechargeBean> response) {
                // The label is the prefix text followed by getCoins exactly as returned.
                tvBalance.setText("当前余额：" + response.getData().getCoins());
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etMoney.getText().toString();
                // Example: an empty field or "0" shows the prompt and stops; "50" passes the
                // check.
                if (TextUtils.isEmpty(money) || Integer.parseInt(money) <= 0) {
                    Toast.makeText(mContext, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, PayActivity.class);
                // The same text is parsed again, so the extra equals the value just checked, e.g.
                // payMoney 50.
                intent.putExtra("payMoney", Integer.parseInt(money));
                startActivity(intent);
            }
        });
    }
}
