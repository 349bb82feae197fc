package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.bean.MyChapterBean;

import java.util.List;

/**
 * The user's courses: cover and title; a click opens the course.
 */
public class RvMyCourseAdapter extends BaseRvAdapter<MyChapterBean.CourseBean, RvMyCourseAdapter.ViewHolder> {

    public RvMyCourseAdapter(Context context, List<MyChapterBean.CourseBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_my_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyChapterBean.CourseBean item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        Glide.with(mContext).load(item.getImg()).into(holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                intent.putExtra("cid", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
