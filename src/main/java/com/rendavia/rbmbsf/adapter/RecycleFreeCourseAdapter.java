/*
 * Supplies free-course items to the shared cover adapter, reading the title and cover image from
 * each bean and using the free-course row layout.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.HostDataBean;

import java.util.List;

/**
 * Free courses on the home page: cover and title. Clicks are handled by the caller.
 */
public class RecycleFreeCourseAdapter extends BaseRvCoverAdapter<HostDataBean.FreesBean> {

    public RecycleFreeCourseAdapter(Context context, List<HostDataBean.FreesBean> list) {
        // The false flag goes with there being no getIntent override here.
        super(context, list, R.layout.item_free_course, false);
    }

    @Override
    protected String getTitle(HostDataBean.FreesBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(HostDataBean.FreesBean item) {
        return item.getImg();
    }
}
