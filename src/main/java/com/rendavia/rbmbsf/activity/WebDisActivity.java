/*
 * Hosts a web page in a WebView, gives it a JavaScript bridge, and carries out ordering, payment,
 * sharing and video hand-off around that page. initView reads the launch extras, configures the
 * WebView and loads jump_url with the user's token appended. MyWebViewClient then decides which
 * links load inside, sends video pages to VideoFullActivity through checkNetworkAndPlay, and
 * closes the loading window after each page. The payment methods fetch server-signed order data
 * and pass it either to the Alipay SDK on a worker thread or to the WeChat API. Alipay results
 * return through payHandler on the main thread, and initData must have created wxApi before
 * getServerPayInfo runs.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AliPayInfoBean;
import com.rendavia.rbmbsf.bean.SubmitOrderBean;
import com.rendavia.rbmbsf.bean.WxPayInfoBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.javascript.BuyJavaScript;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.utils.NetworkUtil;
import com.rendavia.rbmbsf.utils.PayResult;
import com.rendavia.rbmbsf.utils.PhoneInfoUtils;
import com.rendavia.rbmbsf.utils.ShareUtil;
import com.rendavia.rbmbsf.utils.StringUtils;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.view.TopBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;

public class WebDisActivity extends ShareActivity {

    @BindView(R.id.tb)
    TopBar topbar;

    @BindView(R.id.wv)
    WebView webView;

    /**
     * Created in initView and registered under the name "android"; onActivityResult calls it, so
     * initView must have run first.
     */
    private BuyJavaScript buyJavaScript;
    private boolean jumpToView = false;
    /**
     * Created and registered in initData; getServerPayInfo uses it for the install check and to
     * send the pay request.
     */
    private IWXAPI wxApi;
    /**
     * Message code that links the message posted from pay()'s worker thread to the matching case
     * in payHandler.
     */
    private static final int payResultWhat=1;
    /**
     * Request code for SettingActivity when it is opened from the mobile-data dialog;
     * onActivityResult re-runs checkNetworkAndPlay when that request returns.
     */
    private static final int settingsRequestCode=38;


    /**
     * Holds the launch URL, and after initView that URL with the token appended; the host check in
     * shouldOverrideUrlLoading and the share dialog both read it.
     */
    private String jumpUrl;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Built in onPageStarted; checkNetworkAndPlay starts it, including the retry after
     * SettingActivity returns, so it must be set before either path runs.
     */
    private Intent videoIntent;
    /**
     * Null when the extra is absent, unlike the other extras, so it is null-checked before each
     * comparison.
     */
    private String jumpType;

    /**
     * A Handler built with no Looper binds to the thread that creates the activity, the main
     * thread, so the toasts and reload below run on the UI thread even though pay() posts from a
     * worker.
     */
    private  Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case payResultWhat: {
                    // Parses the raw result string that PayTask.pay returned.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WebDisActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Result code 5028 is handed back to the calling activity, and the page is
                        // fetched again.
                        setResult(5028, new Intent());
                        webView.reload();//重载当前页面
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WebDisActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // Any status other than 9000 and 8000 ends here, with the returned
                            // result text appended to the toast.
                            Toast.makeText(WebDisActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    @Override
    public void initData() {
        // Both the API object and the registration use the same app id.
        wxApi = WXAPIFactory.createWXAPI(WebDisActivity.this, "YOUR_WX_APP_ID",true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void initView() {
        // Closed in onPageFinished once a page has loaded.
        showLoadWindow("正在加载...");

        // 读取跳转参数
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Missing keys yield an empty string here rather than null.
                jumpUrl = extras.getString("jump_url", "");
                title = extras.getString("title", "");
                description = extras.getString("description", "");
                imageUrl = extras.getString("image_url", "");

                jumpType= extras.getString("jump_type", null);

                // 是否跳转到查看详情的页面
                jumpToView = extras.getBoolean("jump_to_view", false);
                // The right-hand top bar text appears only for the "shareRebates" type; for every
                // other type it is hidden.
                if (jumpType!=null && jumpType.equals("shareRebates")){
                    topbar.getTv_right().setText("我的佣金");
                    topbar.getTv_right().setTextSize(14);
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                }else {
                    topbar.getTv_right().setVisibility(View.GONE);
                }
            }

        }

        buyJavaScript = new BuyJavaScript(mContext, webView);

        String ua = webView.getSettings().getUserAgentString();//获取原UA
        webView.getSettings().setUserAgentString(ua+ StringUtils.getRandomString(500));//随机改变UA值
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the bridge as window.android, which works only because JavaScript is
        // enabled on the line above.
        webView.addJavascriptInterface(buyJavaScript, "android");

        // The top bar title follows each loaded page's document title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topbar.setTitle(title);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 1024*1024*8 = 8,388,608 bytes of app cache, kept in the app's internal cache directory.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        //LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，都使用缓存中的数据

        if (Build.VERSION.SDK_INT >= 21) {
            // Set only on API 21 and above, where setMixedContentMode exists.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if(Build.VERSION.SDK_INT >= 19){
            // Set only on API 19 and above; older devices keep the default cache mode.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 在网址后附加用户token
        if(jumpUrl.contains("?")){
            jumpUrl = jumpUrl+"&&token="+ TokenStore.getTokenStore().getToken();
        }else{
            jumpUrl = jumpUrl+"?token="+ TokenStore.getTokenStore().getToken();
        }
        webView.loadUrl(jumpUrl);
    }

    @Override
    public void bindListener() {
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jumpType!=null && jumpType.equals("shareRebates")){
                    if(jumpType.equals("shareRebates")){
                        // For the "shareRebates" type the button opens the commission screen,
                        // CashBackActivity.
                        Intent intent = new Intent(mContext, CashBackActivity.class);
                        startActivity(intent);
                    }else {
                        showShareDialog(title, description, jumpUrl, imageUrl);
                    }
                }
            }
        });
    }

    class MyWebViewClient extends WebViewClient {

        /**
         * The request-based variant forwards to the string overload, so both callback forms apply
         * one policy.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            //这里要做处理,内部打开
            return this.shouldOverrideUrlLoading(view,request.getUrl().toString());
        }

        /**
         * Returning true stops the load in this WebView; returning false lets it load here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            // URLs with no scheme, and any with the "mediasite" scheme, are never loaded.
            if (TextUtils.isEmpty(scheme)) return true;
            if (scheme.equals("mediasite")){
                return true;
            }else if (!scheme.equals("http")){
                scheme.equals("https");
            }
            // Video-host links load here so that onPageStarted can catch them and hand off to the
            // player.
            if (host != null && host.contains("media-site.example"))
                return false;
            // On devices PhoneInfoUtils reports as pads, every remaining link is blocked.
            if(PhoneInfoUtils.isPad(mContext))return true;
            // Only links on the host this page was opened with load here, where the bridge is.
            return host == null || !host.equals(Uri.parse(jumpUrl).getHost());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // Example: a URL ending "?pl_id=abc&x=1" splits at "pl_id=" to "abc&x=1", then at "&"
            // to "abc". The WebView is hidden before the player is started.
            if(url.contains("media-site.example") && url.contains("pl_id")) {
                webView.setVisibility(View.GONE);
                String pl_id = url.split("pl_id=")[1].split("&")[0];
                videoIntent = new Intent(mContext, VideoFullActivity.class);
                // Taken from the WebView as it stands when the new load starts.
                String title = view.getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", pl_id);
                bundle.putString("title", title);
                bundle.putBoolean("canShare", false);
                videoIntent.putExtras(bundle);
                // May finish this activity, depending on the network state and the user's choice.
                checkNetworkAndPlay();
            }

            super.onPageStarted(view, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Any exception from closing the window or running the script is swallowed, so the
            // page stays shown.
            try {
                hideLoadWindow();
                // Calls the page-defined function tooltip_bar_close after every page load.
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch (Exception e) {

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, with no prompt.
            handler.cancel();//证书无效时不继续加载
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the share SDK first so that its share callbacks complete.
        UMShareAPI.get(WebDisActivity.this).onActivityResult(requestCode, resultCode, data);
        // Result code 30 from any request tells the bridge that the purchase succeeded.
        if (resultCode == 30) {
            buyJavaScript.buySuccess();
        }
        // Returning from settings repeats the check, which reads the data switch again.
        if (requestCode == settingsRequestCode){
            checkNetworkAndPlay();

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Chooses how to start the player from NetworkUtil's state code and the saved CARD_NET_SWITCH
     * flag. Every path that starts the player also finishes this activity, so back does not return
     * to the hidden web page.
     */
    private void checkNetworkAndPlay(){
        int netState = NetworkUtil.GetNetype(mContext);
        boolean isOpenData =CacheUtils.getBoolean(mContext,"CARD_NET_SWITCH");

        switch (netState) {
            // State -1: no network, so show a toast and close without playing.
            case -1:
                Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 1:
                    // State 1 plays at once, with no prompt.
                    startActivity(videoIntent);
                    finish();
                break;
            default:
                // In any other state, play only if the saved switch allows mobile data; otherwise
                // ask.
                if (isOpenData) {
                    startActivity(videoIntent);
                    Toast.makeText(mContext,"您正在使用流量观看",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    new MyDailogBuilder(mContext)
                            .setTitle("提示")
                            .setContent("当前无wifi，是否允许用流量播放")
                            .addCancelBtn("取消", new MyDailogBuilder.OnCancelListener() {
                                @Override
                                public void cancelBtnOnClick(AlertDialog dialog) {
                                    // Cancel closes the dialog and this activity, whose WebView
                                    // was already hidden.
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {

                                @Override
                                public void confirmBtnOnClick(AlertDialog dialog) {
                                    Intent intent = new Intent(mContext, SettingActivity.class);
                                    // The activity stays open; onActivityResult repeats the check
                                    // when settings return.
                                    startActivityForResult(intent,settingsRequestCode);
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {//能回退网页到上一步
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a bottom-anchored share sheet as wide as the screen and offset 20 pixels vertically.
     * Each row shares the same title, description, URL and image with final argument 5; the two
     * WeChat rows differ only by the 1/0 argument, as do the two QQ rows.
     */
    private void showShareDialog(final String title, final String description, final String jumpUrl, final String imageUrl) {
        final Dialog shareDialog = new Dialog(this, R.style.dialog_common);
        // 将布局设置给Dialog
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_share, null);
        LinearLayout weChatLayout = view.findViewById(R.id.layout_wechat);//微信
        LinearLayout momentLayout = view.findViewById(R.id.layout_moment);//朋友圈
        LinearLayout qqLayout = view.findViewById(R.id.layout_qq);//QQ
        LinearLayout qzoneLayout = view.findViewById(R.id.layout_qonze);//QQ空间
        LinearLayout weiboLayout = view.findViewById(R.id.layout_weibo);//微博

        shareDialog.setContentView(view);

        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // A measure spec of 0 is UNSPECIFIED, so the view reports its natural height, which
        // becomes the dialog height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        dialogWindow.setAttributes(lp);
        shareDialog.show();
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeChat(WebDisActivity.this,title,description,jumpUrl,imageUrl,1,5);
            }
        });
        // 朋友圈
        momentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeChat(WebDisActivity.this,title,description,jumpUrl,imageUrl,0,5);
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(WebDisActivity.this,title,description,jumpUrl,imageUrl,1,5);
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(WebDisActivity.this,title,description,jumpUrl,imageUrl,0,5);
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeiBo(WebDisActivity.this,title,description,jumpUrl,imageUrl,5);
            }
        });
    }

    /**
     * 生成提交订单 开启支付
     *
     * @param subjectIds
     */
    public void buyPackage(String subjectIds) {
        // Submits the order with empty strings for the first and third arguments; on success it
        // opens ConfirmOrderActivity with the new order id.
        mAPIService.postSubmitOrder("", subjectIds, "")
                .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                    @Override
                    public void onError(int errCode, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                        SubmitOrderBean data = response.getData();
                        // Concatenating with "" turns the numeric id into the string the next
                        // screen expects.
                        String orderId = data.getId() + "";
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", orderId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }


    /**
     * 获取用户服务端生成的订单字符 开启支付
     *
     * @param subjectIds
     */
    public void getServerPayInfo(String subjectIds, String payType) {
        // Both payment requests send this version value and the constant 21.
        String version = "server";

        // Any payType other than "alipay" or "wxpay" makes no request.
        if (payType.equals("alipay")) {
            mAPIService.getServerAliPayInfo(subjectIds, version, "alipay", "app", String.valueOf(21))
                    .enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
                        @Override
                        public void onError(int errCode, String msg) {
                            // Every exit of both branches calls hideLoadWindow.
                            hideLoadWindow();
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                            hideLoadWindow();
                            AliPayInfoBean aliPayInfoBean = response.getData();
                            startAliPay(aliPayInfoBean);
                        }
                    });
        } else if (payType.equals("wxpay")) {
            // Without the WeChat app installed, the method returns before any server request.
            if(!wxApi.isWXAppInstalled()){
                ToastUtils. showToast(mContext,"请先安装微信应用",Toast.LENGTH_SHORT);
                hideLoadWindow();
                return;
            }
            mAPIService.getServerWXPayInfo(subjectIds, version, "wxpay", "APP", "app", String.valueOf(21))
                    .enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
                        @Override
                        public void onError(int errCode, String msg) {
                            hideLoadWindow();
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                            hideLoadWindow();
                            WxPayInfoBean data = response.getData();
                            // Copies each server-signed field into the WeChat request unchanged;
                            // only the timestamp is turned into a string.
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid(); // 商户号
                            req.prepayId = data.getPrepayid(); // 预支付交易会话ID
                            req.packageValue = data.getPackagevalue(); // 扩展字段
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp() + "";
                            req.sign = data.getSign();
                            wxApi.sendReq(req);
                        }
                    });
        }
    }

    /**
     * 支付宝支付业务调用
     */
    private void startAliPay(AliPayInfoBean aliPayInfoBean) {
        // Builds key="value" pairs joined by "&" in a fixed order: server fields, then three
        // constants. Example: partner P and seller S start it as partner="P"&seller_id="S".
        String orderInfo = "partner=" + "\"" + aliPayInfoBean.getPartner() + "\"";
        orderInfo += "&seller_id=" + "\"" + aliPayInfoBean.getSeller_id() + "\"";
        orderInfo += "&out_trade_no=" + "\"" + aliPayInfoBean.getOut_trade_no() + "\"";
        orderInfo += "&subject=" + "\"" + aliPayInfoBean.getSubject() + "\"";
        orderInfo += "&body=" + "\"" + aliPayInfoBean.getBody() + "\"";
        orderInfo += "&total_fee=" + "\"" + aliPayInfoBean.getTotal_fee() + "\"";
        orderInfo += "&notify_url=" + "\"" + aliPayInfoBean.getNotify_url() + "\"";
        orderInfo += "&service=" + "\"" + "mobile.securitypay.pay" + "\"";
        orderInfo += "&payment_type=" + "\"" + "1" + "\"";
        orderInfo += "&_input_charset=" + "\"" + "utf-8" + "\"";

        // The signature comes from the server response; none is computed on the device.
        String sign = aliPayInfoBean.getSign();
        pay(orderInfo, sign);

    }

    /**
     * 支付宝支付
     *
     * @param singedStr
     * @param sign
     */
    public void pay(String singedStr, String sign) {
        try {
            // On the rare UnsupportedEncodingException, the signature is left unencoded.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Adds the encoded signature and sign_type="RSA" to the end of the order string.
        final String signedParams = singedStr + "&sign=" + "\"" + sign + "\"" + "&sign_type=\"RSA\"";

        // PayTask.pay blocks until the payment finishes, so it runs on a new thread and returns
        // its result through payHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WebDisActivity.this);

                // 调用支付接口，获取支付结果
                String result = alipay.pay(signedParams, true);//第二个boolean是否显示加载动画

                Message msg = new Message();
                msg.what = payResultWhat;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 拉起微信小程序的训练营页面
     * @param grade
     */

    public void goWechatMiniprogram(int grade) {
        // Example: grade 3 gives the path "page/trainingcamp/trainingcamp?camp_id=3".
        String PATH = "page/trainingcamp/trainingcamp";//拉起的小程序的path
        String UserName = "YOUR_MINI_PROGRAM_ID";//拉起的小程序的username
        String id = "YOUR_WX_APP_ID";//微信开放平台的APPID

        // Builds its own API object instead of wxApi, and does not check whether WeChat is
        // installed.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, id);
        WXLaunchMiniProgram.Req mreq = new WXLaunchMiniProgram.Req();
        mreq.userName = UserName;
        PATH += "?camp_id="+grade;
        String logText = "goWechatMiniprogram: "+PATH;
        mreq.path = PATH;
        // Always opens the release build of the mini program.
        mreq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//拉起小程序版本，正式版，开发版，体验版；
        api.sendReq(mreq);
    }

}
