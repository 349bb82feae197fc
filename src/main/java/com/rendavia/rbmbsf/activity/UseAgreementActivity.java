/*
 * Shows a screen whose content comes wholly from its layout and reports the page's start and end
 * to the analytics agent on resume and pause.
 */
package com.rendavia.rbmbsf.activity;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UseAgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_useagreement;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onPause() {
        // Uses the same page name as onPageStart in onResume so that the agent can match each
        // visit.
        MobclickAgent.onPageEnd("用户协议页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("用户协议页面");
        super.onResume();
    }
}
