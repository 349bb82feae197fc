/*
 * Pager over a list of views with titles in a parallel array. Each view is its own page key, and
 * getItemPosition keeps the PagerAdapter default, so existing pages are kept on refresh.
 * setPageTitle changes one title at runtime and notifies the pager, so an attached tab strip can
 * re-read the text.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.rendavia.rbmbsf.view.TabLayout.TabLayout;

import java.util.List;

/**
 * Description: 视频详情ViewPager适配器
 */

public class VpVideoDetailAdapter extends PagerAdapter {
    private List<View> views;
    private String[] titles;

    public VpVideoDetailAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // The count follows views, so titles must be at least as long.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list's view at this position. This is the same object that instantiateItem
        // returned for it.
        container.removeView(views.get(position));
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    /**
     * An out-of-range position or a null title leaves everything unchanged. For example, with
     * three titles, position 3 returns early. Otherwise the array given to the constructor is
     * changed in place, and notifyDataSetChanged prompts the pager to read the titles again.
     */
    public void setPageTitle(Context context, TabLayout tabLayout, int position, String title){
        if (position < 0 || position >= titles.length) {
            return;
        }
        if (title == null) {
            return;
        }
        titles[position] = title;
        notifyDataSetChanged();
    }
}
