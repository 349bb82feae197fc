/*
 * Feeds a subject's free videos into BaseRvCoverAdapter, reading title and cover from each
 * FreeBean. Unlike the package and module adapters, it has no getPrice override. A tap goes to the
 * full-screen player rather than to a detail page.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.bean.SubjectData;

import java.util.List;

/**
 * Free videos of a subject: cover and title; a click plays the video.
 */
public class RvFreeCourseAdapter extends BaseRvCoverAdapter<SubjectData.FreeBean> {

    public RvFreeCourseAdapter(Context context, List<SubjectData.FreeBean> list) {
        super(context, list, R.layout.item_subject_free_course, true);
    }

    @Override
    protected String getTitle(SubjectData.FreeBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(SubjectData.FreeBean item) {
        return item.getImg();
    }

    @Override
    protected Intent getIntent(SubjectData.FreeBean item) {
        Intent intent = new Intent(mContext, VideoFullActivity.class);
        // The player gets pl_id and the item id as "shareId". It also gets the card's own title
        // and cover URL, under "title" and "picUrl".
        intent.putExtra("pl_id", item.getPl_id());
        intent.putExtra("shareId", item.getId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("picUrl", item.getImg());
        return intent;
    }
}
