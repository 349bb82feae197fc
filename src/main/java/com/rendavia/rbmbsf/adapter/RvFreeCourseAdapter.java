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
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.bean.SubjectData;

import java.util.List;

/**
 * Free videos of a subject: cover and title; a click plays the video.
 */
public class RvFreeCourseAdapter extends BaseRvAdapter<SubjectData.FreeBean, RvFreeCourseAdapter.ViewHolder> {

    public RvFreeCourseAdapter(Context context, List<SubjectData.FreeBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_subject_free_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SubjectData.FreeBean item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        Glide.with(mContext).load(item.getImg()).into(holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoFullActivity.class);
                intent.putExtra("pl_id", item.getPl_id());
                intent.putExtra("shareId", item.getId());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("picUrl", item.getImg());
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
