/*
 * Lets the user pay a recharge amount through Alipay or WeChat Pay. initData reads the amount from
 * the intent and creates wxApi, the two payment rows set the static rechargeType (7 for Alipay, 6
 * for WeChat), and the confirm button calls submitRechargeOrder. Once the server returns an order
 * id, the chosen method's signing data is fetched: WeChat data becomes a PayReq sent through
 * wxApi, while Alipay data is assembled into an order string that PayTask runs on a worker thread,
 * with the result passed back to payHandler on the main thread. rechargeType is static and no init
 * method resets it, so a reopened screen keeps the last choice.
 */
package com.rendavia.rbmbsf.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AliPayBean;
import com.rendavia.rbmbsf.bean.RechargeOrderData;
import com.rendavia.rbmbsf.bean.WXPayBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.utils.PayResult;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.view.IconTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;

public class PayActivity extends BaseActivity {
    @BindView(R.id.activity_pay)
    FrameLayout activityPay;
    /**
     * Tags the message that carries the Alipay result from the worker thread; payHandler ignores
     * any other what value.
     */
    private static final int PAY_RESULT_WHAT = 1;
    //支付方式 7为支付宝，6为微信
    private static int rechargeType = 7;
    @BindView(R.id.tv_paymoney)
    TextView tvPaymoney;
    /**
     * Set from the "payMoney" intent extra in initData and sent with the recharge order request.
     */
    private int payMoney = 0;
    /**
     * Created in initData; submitRechargeOrder dereferences it on the WeChat path, so initData
     * must run before any submit.
     */
    private IWXAPI wxApi;
    @BindView(R.id.icon_alipay)
    IconTextView iconAlipay;
    @BindView(R.id.icon_alipay_check)
    IconTextView iconAlipayCheck;
    @BindView(R.id.layout_alipay)
    RelativeLayout layoutAlipay;
    @BindView(R.id.icon_wechatpay)
    IconTextView iconWechatpay;
    @BindView(R.id.icon_wechatpay_check)
    IconTextView iconWechatpayCheck;
    @BindView(R.id.layout_wechatpay)
    RelativeLayout layoutWechatpay;
    @BindView(R.id.tv_surepay)
    TextView tvSurepay;
    @BindView(R.id.line)
    View line;
    private PayTask payTask;


    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there and the Toasts below run on the UI thread even though pay() posts from a worker
     * thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_RESULT_WHAT) {
                PayResult result = new PayResult((String) msg.obj);
                String resultTip = result.getResult();
                String resultStatus = result.getResultStatus();
                // The status string picks the toast: "9000" shows the success text, "8000" the
                // confirming text, and any other status, including null, shows the failure text
                // with the result text appended.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PayActivity.this, "支付失败" + resultTip, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {

    }

    /**
     * 提交充值订单
     */
    private void submitRechargeOrder() {
        //微信需先判断是否安装微信，若未安装做出提示
        String type = "alipay";
        // WeChat is checked for installation before the order request, so with WeChat missing no
        // order is created on the server.
        if (rechargeType == 6) {
            type = "wxpay";
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
                return;
            }
        }
        // The order is posted asynchronously; the payment step starts only from onSuccess.
        mAPIService.postRechargeOrder(payMoney, type, "", payMoney).enqueue(new HttpCallback<BaseResponse<RechargeOrderData>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(PayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<RechargeOrderData>> call, BaseResponse<RechargeOrderData> response) {
                RechargeOrderData rechargeOrderData = response.getData();
                String outTradeNo = rechargeOrderData.getOrderid();
                // A null or empty order id ends the flow with no message to the user.
                if (outTradeNo != null && !outTradeNo.equals("")) {

                    // rechargeType is read when the response arrives, not when the button was
                    // tapped, so switching rows while the request is in flight changes which
                    // payment runs.
                    switch (rechargeType) {
                        case 6://微信支付
                            requestWeChatPay(outTradeNo);
                            break;
                        case 7://支付宝支付
                            requestAliPay(outTradeNo);
                            break;
                    }
                }
            }
        });
    }

    //向Server端请求支付相关信息
    private void requestAliPay(String outTradeNo) {
        mAPIService.getPayInfo(outTradeNo, "charge", "alipay", "app", 21).enqueue(new HttpCallback<BaseResponse<AliPayBean>>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Call<BaseResponse<AliPayBean>> call, BaseResponse<AliPayBean> response) {
                AliPayBean aliPayBean = response.getData();
                //组装参数
                String orderInfo = "partner=" + "\"" + aliPayBean.getPartner() + "\"";
                // Each value is wrapped in double quotes and joined with &, giving e.g.
                // partner="…"&seller_id="…"; the fixed service, payment_type and charset pairs go
                // last, and the sign is kept apart and appended in pay().
                orderInfo += "&seller_id=" + "\"" + aliPayBean.getSeller_id() + "\"";
                orderInfo += "&out_trade_no=" + "\"" + aliPayBean.getOut_trade_no() + "\"";
                orderInfo += "&subject=" + "\"" + aliPayBean.getSubject() + "\"";
                orderInfo += "&body=" + "\"" + aliPayBean.getBody() + "\"";
                orderInfo += "&total_fee=" + "\"" + aliPayBean.getTotal_fee() + "\"";
                orderInfo += "&notify_url=" + "\"" + aliPayBean.getNotify_url() + "\"";
                orderInfo += "&service=" + "\"mobile.securitypay.pay\"";
                orderInfo += "&payment_type=" + "\"1\"";
                orderInfo += "&_input_charset=" + "\"utf-8\"";
                //调用支付
                pay(orderInfo, aliPayBean.getSign());
            }
        });
    }

    private void requestWeChatPay(String outTradeNo) {
        mAPIService.getWeChatPayInfo(outTradeNo, "charge", "wxpay", "APP", 21).enqueue(new HttpCallback<BaseResponse<WXPayBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(PayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<WXPayBean>> call, BaseResponse<WXPayBean> response) {
                WXPayBean wxPayBean = response.getData();
                // Null payment data from the server is skipped without a message.
                if (wxPayBean != null) {
                    PayReq req = new PayReq();
                    req.appId = wxPayBean.getAppid();
                    req.partnerId = wxPayBean.getPartnerid();
                    req.prepayId = wxPayBean.getPrepayid();
                    req.packageValue = wxPayBean.getPackageX();
                    req.nonceStr = wxPayBean.getNoncestr();
                    req.timeStamp = wxPayBean.getTimestamp();
                    req.sign = wxPayBean.getSign();
                    String status = String.valueOf(wxApi.sendReq(req));
                }
            }
        });
    }


    @Override
    public void bindListener() {
        // The selected row's check icon takes the theme color and the other's turns light gray
        // (232, 232, 232); the icon colors are the only visible sign of which method is selected.
        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconAlipayCheck.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                iconWechatpayCheck.setTextColor(Color.rgb(232, 232, 232));
                rechargeType = 7;
            }
        });

        // Mirror of the Alipay row: tints the WeChat check icon and sets rechargeType to 6.
        layoutWechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                iconWechatpayCheck.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                rechargeType = 6;
            }
        });

        tvSurepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRechargeOrder();
            }
        });
    }


    @Override
    public void initData() {
        // The extra must be present and an Integer: a missing Bundle or key leads to a
        // NullPointerException on the Bundle lookup or on unboxing the cast.
        payMoney = (int) getIntent().getExtras().get("payMoney");
        // A zero amount leaves the amount text as the layout defines it.
        if (payMoney != 0) {
            tvPaymoney.setText("¥" + payMoney);
        }

        //微信支付
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onPause() {
        // Paired with onPageStart in onResume so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageEnd("在线充值页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("在线充值页面");
        super.onResume();
    }

    //支付宝支付
    public void pay(String orderInfo, String sign) {
        // The sign is URL-encoded in UTF-8 before it is quoted; if encoding fails the exception is
        // only printed and the raw sign is used.
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Appends the quoted sign and the sign type, e.g. orderInfo + &sign="…"&sign_type="RSA".
        String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
                + getSignType();

        final String finalPayInfo = payInfo;
        // PayTask.pay blocks until the payment finishes, so it runs on a new thread and the result
        // is handed to payHandler as a message rather than touching views here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // A new PayTask is made for each payment and kept in the payTask field.
                payTask = new PayTask(PayActivity.this);
                String result = payTask.pay(finalPayInfo, true);
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The fixed sign type pair that pay() appends after the sign.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
