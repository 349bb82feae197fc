/*
 * The two setup hooks build a two-tab screen. initView finds the top bar, tab strip and pager in
 * activity_tab_pager and sets the title. initData creates the course and package fragments and
 * gives them to a VpMyOrderAdapter, and the TabLayout takes its tabs from that adapter.
 */
package com.rendavia.rbmbsf.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.VpMyOrderAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.fragment.CoursePagerItemFragment;
import com.rendavia.rbmbsf.fragment.PackageListFragment;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程中心: the courses of the "module" extra and the package list, in two tabs.
 */
public class CourseCenterActivity extends BaseActivity {

    private TopBar topbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    public void initView() {
        topbar = (TopBar) findViewById(R.id.topbar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        topbar.setTitle("课程中心");
    }

    @Override
    public void initData() {
        // If the "module" extra is missing, this is -1, and -1 is passed to the course fragment
        // unchanged.
        int module = getIntent().getIntExtra("module", -1);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(CoursePagerItemFragment.newInstance(module));
        fragments.add(PackageListFragment.getInstance());
        // Titles pair with fragments by index: the first labels the course fragment and the second
        // the package list, so adding a fragment needs a title at the same index.
        viewPager.setAdapter(new VpMyOrderAdapter(getSupportFragmentManager(), fragments, new String[]{"课程", "套餐"}));
        // This runs after setAdapter so that the tab strip builds its tabs from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void bindListener() {
    }
}
