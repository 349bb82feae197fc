/*
 * Loads the order for the "id" extra, shows its price and coupons, and recomputes the amount due
 * whenever a coupon is tapped. Paying takes two steps: submitCoupon posts the order's course and
 * package ids with the chosen coupon and takes the returned order id, then payByWx or payByAli
 * fetches signed payment parameters for that id. WeChat pay is handed to the WeChat SDK, and
 * nothing here handles its outcome. Alipay runs on a worker thread, and status 9000 sets RESULT_OK
 * and closes the screen. Both pay buttons do nothing until the order has loaded.
 */
package com.rendavia.rbmbsf.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewCouponChoseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AliPayInfoBean;
import com.rendavia.rbmbsf.bean.OrderInfoBean;
import com.rendavia.rbmbsf.bean.SubmitOrderBean;
import com.rendavia.rbmbsf.bean.WxPayInfoBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.PayResult;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 确认订单: shows the order of the "id" extra, lets the user choose one of its coupons and pays
 * the order by Alipay or WeChat, as WebDisActivity pays; a paid order returns RESULT_OK.
 */
public class ConfirmOrderActivity extends BaseActivity {

    private TextView tvOrderTitle;
    private TextView tvOrderPrice;
    private TextView tvPayPrice;
    private TextView tvSubmit;
    private TextView tvWxpay;
    /**
     * Created and registered in initView; used for the install check and to send the pay request.
     */
    private IWXAPI wxApi;
    /**
     * Starts as the extra's id and is overwritten by the id that submitCoupon gets back, which the
     * pay calls then use.
     */
    private String orderId;
    private ListView lvCoupon;
    private ListViewCouponChoseAdapter couponAdapter;
    /**
     * Shared with couponAdapter and filled once when the order loads; selectedCoupon indexes into
     * it.
     */
    private List<OrderInfoBean.TicketsBean> tickets = new ArrayList<>();
    /**
     * Same start as the adapter's highlight: the first coupon; -1 means none.
     */
    private int selectedCoupon = 0;
    /**
     * Null until the order loads; both pay buttons check it first.
     */
    private OrderInfoBean orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvWxpay = (TextView) findViewById(R.id.tv_wxpay);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        lvCoupon = (ListView) findViewById(R.id.lv_coupon);
        couponAdapter = new ListViewCouponChoseAdapter(mContext, tickets);
        lvCoupon.setAdapter(couponAdapter);
    }

    @Override
    public void initData() {
        showLoadWindow("正在加载中...");
        // getExtras() must be non-null and hold "id" when this runs.
        orderId = getIntent().getExtras().getString("id");
        mAPIService.getOrderInfo(orderId).enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> response) {
                hideLoadWindow();
                orderInfo = response.getData();
                tvOrderTitle.setText(orderInfo.getTitle());
                tvOrderPrice.setText("订单金额：¥" + orderInfo.getPrice());
                // With no tickets the list stays empty, and selectedCoupon 0 is then out of range,
                // so no coupon is applied.
                if (orderInfo.getTickets() != null) {
                    tickets.addAll(orderInfo.getTickets());
                }
                couponAdapter.notifyDataSetChanged();
                // With the default selectedCoupon of 0, the first coupon is applied at once if the
                // price reaches its filter.
                tvPayPrice.setText("实付：¥" + getPayMoney());
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The order price less the chosen coupon when the price reaches its filter, in whole yuan.
     */
    private int getPayMoney() {
        // For example, a price of 100 with a coupon of filter 99 and val 20 gives 100 >= 99, so 80
        // is due; at a price of 50 the coupon is skipped and 50 is due.
        double price = Double.parseDouble(orderInfo.getPrice());
        // The bounds check covers both -1, meaning no coupon is chosen, and an empty coupon list.
        if (selectedCoupon >= 0 && selectedCoupon < tickets.size()) {
            OrderInfoBean.TicketsBean ticket = tickets.get(selectedCoupon);
            if (price >= Double.parseDouble(ticket.getFilter())) {
                price -= Double.parseDouble(ticket.getVal());
            }
        }
        // Clamped at 0 when a coupon exceeds the price, then rounded up, so 79.2 becomes 80.
        return (int) Math.ceil(Math.max(price, 0));
    }

    @Override
    public void bindListener() {
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the chosen coupon again drops it, as in the adapter.
                couponAdapter.changeselected(position);
                // For example, with 2 selected, a tap on 2 gives -1 and a tap on 0 gives 0.
                selectedCoupon = position == selectedCoupon ? -1 : position;
                tvPayPrice.setText("实付：¥" + getPayMoney());
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo != null) {
                    // false selects Alipay as the payment route.
                    submitCoupon(false);
                }
            }
        });
        tvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo == null) {
                    return;
                }
                // WeChat is checked before any request, so no order is submitted while WeChat is
                // missing.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
                    return;
                }
                submitCoupon(true);
            }
        });
    }

    /**
     * Sends the chosen coupon with the order's items (the server charges its unpaid order of them
     * less the coupon, as shown), then pays by WeChat or Alipay.
     */
    private void submitCoupon(final boolean byWx) {
        // With no coupon chosen, or an index outside the list, an empty coupon id is sent.
        String couponId = selectedCoupon >= 0 && selectedCoupon < tickets.size() ? tickets.get(selectedCoupon).getId() : "";
        mAPIService.postSubmitOrder(orderInfo.getCourse_ids(), orderInfo.getPackage_ids(), couponId)
                .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                    @Override
                    public void onError(int errCode, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                        // The pay requests use this new id, not the one read from the extras.
                        orderId = String.valueOf(response.getData().getId());
                        if (byWx) {
                            payByWx();
                        } else {
                            payByAli();
                        }
                    }
                });
    }

    private void payByWx() {
        mAPIService.getServerWXPayInfo(orderId, "server", "wxpay", "APP", "app", String.valueOf(21))
                .enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
                    @Override
                    public void onError(int errCode, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                        WxPayInfoBean data = response.getData();
                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.packageValue = data.getPackagevalue();
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp() + "";
                        req.sign = data.getSign();
                        // sendReq only hands the request to WeChat; nothing in this class receives
                        // the result, so this path neither sets a result nor finishes.
                        wxApi.sendReq(req);
                    }
                });
    }

    /**
     * Hands the server's signed order to Alipay on a worker thread and shows its answer.
     */
    private void payByAli() {
        mAPIService.getServerAliPayInfo(orderId, "server", "alipay", "app", String.valueOf(21))
                .enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
                    @Override
                    public void onError(int errCode, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                        AliPayInfoBean info = response.getData();
                        String sign = info.getSign();
                        try {
                            // The sign is URL-encoded before it goes into the string; if encoding
                            // throws, the raw sign is used.
                            sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Each value is wrapped in double quotes and joined with &; only the sign
                        // is escaped.
                        final String payInfo = "partner=\"" + info.getPartner() + "\"&seller_id=\"" + info.getSeller_id()
                                + "\"&out_trade_no=\"" + info.getOut_trade_no() + "\"&subject=\"" + info.getSubject()
                                + "\"&body=\"" + info.getBody() + "\"&total_fee=\"" + info.getTotal_fee()
                                + "\"&notify_url=\"" + info.getNotify_url() + "\"&service=\"mobile.securitypay.pay\""
                                + "&payment_type=\"1\"&_input_charset=\"utf-8\"&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                        // PayTask.pay blocks, so it runs off the main thread. The result comes
                        // back through runOnUiThread because the toast, setResult and finish
                        // belong on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String result = new PayTask(ConfirmOrderActivity.this).pay(payInfo, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayResult payResult = new PayResult(result);
                                        // Only status 9000 counts as paid. Any other status shows
                                        // the failure text with the raw result and keeps the
                                        // screen open for another try.
                                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            Toast.makeText(mContext, "支付失败" + payResult.getResult(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }
}
