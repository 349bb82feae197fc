/*
 * Hands WeChat callbacks to the social SDK's WXCallbackActivity unchanged, adding no behaviour of
 * its own.
 */
package com.rendavia.rbmbsf.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
