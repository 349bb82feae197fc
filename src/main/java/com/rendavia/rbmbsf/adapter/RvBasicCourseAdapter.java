/*
 * Supplies basic-course items to the cover adapter with their title and cover, and builds the
 * intent a click uses: VideoDetailActivity with the course id under "cid". The true flag in the
 * constructor goes with this getIntent override.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.bean.HostDataBean;

import java.util.List;

/**
 * Basic courses on the home page: cover and title; a click opens the course.
 */
public class RvBasicCourseAdapter extends BaseRvCoverAdapter<HostDataBean.BasicCourseBean> {

    public RvBasicCourseAdapter(Context context, List<HostDataBean.BasicCourseBean> list) {
        super(context, list, R.layout.item_basic_course, true);
    }

    @Override
    protected String getTitle(HostDataBean.BasicCourseBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(HostDataBean.BasicCourseBean item) {
        return item.getImg();
    }

    @Override
    protected Intent getIntent(HostDataBean.BasicCourseBean item) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        // The id goes in as whatever type getId returns, so the detail screen must read "cid" with
        // the matching getter.
        intent.putExtra("cid", item.getId());
        return intent;
    }
}
