/*
 * Fragment pager over a given list of fragments, with tab titles taken from a parallel array at
 * the same index. Pages come straight from the list, and FragmentPagerAdapter keeps created
 * fragments in the manager instead of destroying them.
 */
package com.rendavia.rbmbsf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rendavia.rbmbsf.baseclass.BaseFragment;

import java.util.List;

/**
 * Description: 我的订单列表ViewPager适配器
 */

public class VpMyOrderAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;

    public VpMyOrderAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, so titles must be at least that long, or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
