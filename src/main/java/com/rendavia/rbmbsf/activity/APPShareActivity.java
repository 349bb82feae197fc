package com.rendavia.rbmbsf.activity;

import android.view.View;

import com.rendavia.rbmbsf.R;

/**
 * Invites friends: shares the app's download page to the platform tapped.
 */
public class APPShareActivity extends ShareActivity {

    private static final String APP_SHARE_URL = "http://mobile.app.example/#download";
    private static final String APP_SHARE_TITLE = "软笔毛笔书法";
    private static final String APP_SHARE_TEXT = "我正在#软笔毛笔书法#学习书法，一起来练字吧！";

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_share;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        for (final int id : SHARE_LAYOUT_IDS) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(id, APP_SHARE_TITLE, APP_SHARE_TEXT, APP_SHARE_URL, "");
                }
            });
        }
    }
}
