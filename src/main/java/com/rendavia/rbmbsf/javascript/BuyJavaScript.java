/*
 * Receives calls from the page's script on the WebView's bridge thread and passes each one to
 * WebDisActivity by posting to the WebView, so the activity's methods run on the main thread.
 * buySuccess works the other way and runs a page function through a javascript: URL.
 */
package com.rendavia.rbmbsf.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rendavia.rbmbsf.activity.WebDisActivity;

/**
 * Bridge of the shop pages shown in WebDisActivity, added as "android". The page calls
 * buyPackage, payPackage and goWechatMiniprogram, which run the screen's order, payment and
 * mini-program flows on the main thread; buySuccess tells the page that a payment went through.
 */
public class BuyJavaScript {

    /**
     * Must be the WebDisActivity itself, because each bridge method casts it when its posted task
     * runs; any other Context throws ClassCastException at that point.
     */
    private Context mContext;
    private WebView webView;

    public BuyJavaScript(Context context, WebView webView) {
        mContext = context;
        this.webView = webView;
    }

    /**
     * Places an order for the subjects (comma-separated ids) and opens its confirmation.
     */
    @JavascriptInterface
    public void buyPackage(final String subjectIds) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ((WebDisActivity) mContext).buyPackage(subjectIds);
            }
        });
    }

    /**
     * Pays the order of that id at once, payType "alipay" or "wxpay".
     */
    @JavascriptInterface
    public void payPackage(final String subjectIds, final String payType) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebDisActivity activity = (WebDisActivity) mContext;
                // The loading window appears before the server request starts, and subjectIds and
                // payType are passed on unchanged.
                activity.showLoadWindow("正在加载...");
                activity.getServerPayInfo(subjectIds, payType);
            }
        });
    }

    @JavascriptInterface
    public void goWechatMiniprogram(final int grade) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ((WebDisActivity) mContext).goWechatMiniprogram(grade);
            }
        });
    }

    public void buySuccess() {
        webView.loadUrl("javascript: buySuccess()");
    }
}
