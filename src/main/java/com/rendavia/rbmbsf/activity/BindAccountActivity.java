/*
 * Hosts HaveAccountBindFragment in fl_content and hands it this activity's extras unchanged as its
 * arguments, so the fragment reads the sign-in data itself. The activity loads nothing and binds
 * no listeners of its own.
 */
package com.rendavia.rbmbsf.activity;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.fragment.HaveAccountBindFragment;

/**
 * After a third-party sign-in that no account holds yet, binds it to an existing account
 * ("openid", "type", "access_token" extras, read by HaveAccountBindFragment).
 */
public class BindAccountActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initView() {
        HaveAccountBindFragment fragment = new HaveAccountBindFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
    }
}
