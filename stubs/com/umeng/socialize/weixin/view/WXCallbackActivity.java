// Stand-in for the umeng share SDK's WXCallbackActivity, the base of the app's WXEntryActivity that
// WeChat opens with a share or sign-in result. No WeChat call is ever made here, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
