package com.rendavia.rbmbsf.adapter;

import android.content.Context;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.HostDataBean;

import java.util.List;

/**
 * Trial courses on the home page, in a horizontal list: cover and title. Clicks are handled by the caller.
 */
public class RecycleTasteCourseAdapter extends BaseRvCoverAdapter<HostDataBean.TemaisBean> {

    public RecycleTasteCourseAdapter(Context context, List<HostDataBean.TemaisBean> list) {
        super(context, list, R.layout.item_taste_course, false);
    }

    @Override
    protected String getTitle(HostDataBean.TemaisBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(HostDataBean.TemaisBean item) {
        return item.getImg();
    }
}
