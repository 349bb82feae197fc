/*
 * Serves pager pages from a fragment list and a title list held by reference, so refilling them
 * and then calling notifyDataSetChanged changes the pages.
 */
package com.rendavia.rbmbsf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment pager over lists that the caller refills; every page is rebuilt on notifyDataSetChanged.
 */
public class BaseFmPagerListAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseFmPagerListAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments; a shorter list throws for the positions it
        // lacks.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed.
        return POSITION_NONE;
    }
}
