/*
 * Pager adapter that pairs a title list and a view list by index. Each view is added and removed
 * directly and serves as its own page key. POSITION_NONE forces all pages to rebuild on
 * notifyDataSetChanged.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VpCouseAdapter extends PagerAdapter {
    private List<String> titles;
    private List<View> views;
    private Context context;

    public VpCouseAdapter(Context context, List<String> titles, List<View> views) {
        super();
        this.context = context;
        this.titles = titles;
        this.views = views;
    }

    @Override
    public int getCount() {
        // The count comes from titles, so views must hold at least as many entries. Otherwise
        // instantiateItem throws IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
