/*
 * Loads one page into a WebView, taking the page address from the "jump_url" extra and the top-bar
 * title from the "title" extra; both are read once in initView, so there is no data or listener
 * step.
 */
package com.rendavia.rbmbsf.activity;

import android.webkit.WebView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.view.TopBar;

/**
 * Shows a bundled page (a file:///android_asset/ address in "jump_url") under the "title" extra.
 */
public class LoadAssetHtmlActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript stays at the WebView default (off) here, unlike NewWebDisActivity, which
        // turns it on.
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
    }
}
