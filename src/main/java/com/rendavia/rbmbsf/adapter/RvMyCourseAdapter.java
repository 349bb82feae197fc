/*
 * Feeds the user's own courses into BaseRvCoverAdapter from MyChapterBean.CourseBean items. Like
 * the free-course adapter, it leaves getPrice alone and supplies only title, cover and a tap
 * target.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.bean.MyChapterBean;

import java.util.List;

/**
 * The user's courses: cover and title; a click opens the course.
 */
public class RvMyCourseAdapter extends BaseRvCoverAdapter<MyChapterBean.CourseBean> {

    public RvMyCourseAdapter(Context context, List<MyChapterBean.CourseBean> list) {
        super(context, list, R.layout.item_my_course, true);
    }

    @Override
    protected String getTitle(MyChapterBean.CourseBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(MyChapterBean.CourseBean item) {
        return item.getImg();
    }

    @Override
    protected Intent getIntent(MyChapterBean.CourseBean item) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        // Only the course id is sent, under "cid". StudyCoursesAdapter opens the same screen but
        // also adds "subject_id".
        intent.putExtra("cid", item.getId());
        return intent;
    }
}
