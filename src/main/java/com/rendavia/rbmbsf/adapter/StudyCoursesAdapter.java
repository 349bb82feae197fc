/*
 * Lists study-plan courses with a title and a watched/total counter. It opens the course detail
 * itself when a row is tapped. It builds on BaseRvAdapter and uses mList, mInflater and mContext
 * from it.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.bean.StudyBean;

import java.util.List;

/**
 * Courses in the study plan: title and videos watched; a click opens the course.
 */
public class StudyCoursesAdapter extends BaseRvAdapter<StudyBean.CourseBean, StudyCoursesAdapter.ViewHolder> {

    public StudyCoursesAdapter(Context context, List<StudyBean.CourseBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_study_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StudyBean.CourseBean item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        // For example, 3 complete videos out of 10 total shows "3/10". The numbers are joined as
        // text; no percentage is worked out.
        holder.tvProgress.setText(item.getComplete_videos() + "/" + item.getTotal_videos());
        // Each bind replaces the listener, so a recycled row opens its current course.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                // Sends both "cid" and "subject_id". The other adapters that open
                // VideoDetailActivity send only "cid".
                intent.putExtra("cid", item.getCid());
                intent.putExtra("subject_id", item.getSid());
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvProgress;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
        }
    }
}
