/*
 * Generic pager adapter over a fixed list of views. Each page is the view at that index: it is
 * added on instantiation, removed on destruction, and the view object itself is the page key.
 * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page.
 */
package com.rendavia.rbmbsf.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VpBaseAdapter<T extends View> extends PagerAdapter {
    private List<T> items;

    public VpBaseAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is not null-checked, so it must be set before the pager asks for its count.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T t = items.get(position);
        container.addView(t);
        return t;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
