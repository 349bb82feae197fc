/*
 * Loads the "jump_url" page in a WebView with JavaScript and DOM storage on, and copies each page
 * title into the top bar as it arrives. The plain WebViewClient keeps followed links inside this
 * WebView. The back key steps back through its history before it leaves the screen.
 */
package com.rendavia.rbmbsf.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.view.TopBar;

/**
 * Opens a banner's web page ("jump_url") inside the app, titled by the page.
 */
public class NewWebDisActivity extends BaseActivity {

    private TopBar topBar;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topBar.setTitle(title);
            }
        });
    }

    @Override
    public void initData() {
        // getExtras() must return a bundle here; a missing key loads the empty string.
        webView.loadUrl(getIntent().getExtras().getString("jump_url", ""));
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, the first two back presses return through the pages
        // and the third closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
