/*
 * Shows two pages under tabs: a NewTaskFragment made with getInstance(1) and a
 * CreditsStoreFragment, labelled 积分任务 and 积分商城. The activity's own top bar is hidden, and
 * setupWithViewPager takes the tab labels from the adapter's titles. For that reason the fragment
 * list and the title array must keep the same length and order.
 */
package com.rendavia.rbmbsf.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.VpMyOrderAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.fragment.CreditsStoreFragment;
import com.rendavia.rbmbsf.fragment.NewTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分: the credit tasks and the credits store in two tabs; both pages bring their own top
 * bar.
 */
public class MyCreditsActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    public void initView() {
        findViewById(R.id.topbar).setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(NewTaskFragment.getInstance(1));
        fragments.add(new CreditsStoreFragment());
        // VpMyOrderAdapter is the same adapter the order screen uses; titles pair with fragments
        // by index.
        viewPager.setAdapter(new VpMyOrderAdapter(getSupportFragmentManager(), fragments, new String[]{"积分任务", "积分商城"}));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void bindListener() {
    }
}
