/*
 * Opens a two-tab pager of exercise fragments for one subject. initView finds the views before
 * initData builds the pager, so the base class must call them in that order. Both fragments read
 * the same "subject" argument, which comes from the launching intent.
 */
package com.rendavia.rbmbsf.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.VpMyOrderAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.fragment.DoExerciseFragment;
import com.rendavia.rbmbsf.fragment.LookExerciseFragment;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库: doing and reviewing the questions of the "subject" extra, in two tabs.
 */
public class QuestionBankSActivity extends BaseActivity {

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
        topbar.setTitle("题库");
    }

    @Override
    public void initData() {
        Bundle bundle = new Bundle();
        // A missing "subject" extra becomes 0 instead of failing, and the value is passed on
        // unchanged.
        bundle.putInt("subject", getIntent().getIntExtra("subject", 0));
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new DoExerciseFragment());
        fragments.add(new LookExerciseFragment());
        // One Bundle instance is shared by both fragments. It is filled before this loop, so each
        // fragment gets the same subject.
        for (BaseFragment fragment : fragments) {
            fragment.setArguments(bundle);
        }
        // Titles are given in the same order as the fragments (做题 for the first, 看题 for the
        // second), so the array and the list must keep the same length and order.
        viewPager.setAdapter(new VpMyOrderAdapter(getSupportFragmentManager(), fragments, new String[]{"做题", "看题"}));
        // Must follow setAdapter, so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void bindListener() {
    }
}
