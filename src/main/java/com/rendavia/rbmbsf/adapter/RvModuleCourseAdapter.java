/*
 * Feeds the chapters of one subject module into BaseRvCoverAdapter. Title, cover and price are
 * read from the bean unchanged, and getIntent sends a tap to VideoDetailActivity.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.bean.SubjectData;

import java.util.List;

/**
 * Courses of one module: cover, title and price; a click opens the course.
 */
public class RvModuleCourseAdapter extends BaseRvCoverAdapter<SubjectData.ModulesBean.ChaptersBean> {

    public RvModuleCourseAdapter(Context context, List<SubjectData.ModulesBean.ChaptersBean> list) {
        super(context, list, R.layout.item_module_course, true);
    }

    @Override
    protected String getTitle(SubjectData.ModulesBean.ChaptersBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(SubjectData.ModulesBean.ChaptersBean item) {
        return item.getImg();
    }

    @Override
    protected String getPrice(SubjectData.ModulesBean.ChaptersBean item) {
        return item.getPrice();
    }

    @Override
    protected Intent getIntent(SubjectData.ModulesBean.ChaptersBean item) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        // The chapter id goes as "cid", the key RvMyCourseAdapter and StudyCoursesAdapter also use
        // for VideoDetailActivity. No subject id is added here.
        intent.putExtra("cid", item.getId());
        return intent;
    }
}
