/*
 * Receives the WeChat payment result. onCreate passes the launching intent to the WeChat API,
 * which calls back onResp on this activity. For a payment response, onResp first sends analytics
 * events when the transaction tag is buyCourse. It then shows a success, failure or cancel toast
 * based on the error code, and closes the activity.
 */
package com.rendavia.rbmbsf.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passing this as the handler is what routes the result to onResp below.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String touch = baseResp.transaction;
            // Both events tag the payment method as weixin; pay_success also carries the int
            // cached under finalPayNum as its numeric value.
            if (touch != null && touch.equals("buyCourse")) {
                HashMap<String, String> orderHashMap = new HashMap<>();
                orderHashMap.put("chooseWay", "weixin");
                MobclickAgent.onEvent(getApplicationContext(), "order_pay", orderHashMap);
                HashMap<String, String> paySuccessMap = new HashMap<>();
                paySuccessMap.put("chooseStatus", "weixin");
                MobclickAgent.onEventValue(getApplicationContext(), "pay_success", paySuccessMap,
                        CacheUtils.getInt(getApplicationContext(), "finalPayNum"));
            }
            // 0, -1 and -2 are the SDK's success, general error and user-cancel codes; any other
            // code shows no toast and does not call finish.
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -1:
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -2:
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }
}
