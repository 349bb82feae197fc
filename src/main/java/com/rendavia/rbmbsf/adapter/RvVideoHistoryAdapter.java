/*
 * Binds watched-video entries into rows with cover, title and time. Glide fetches the cover; the
 * title and time are set as plain text straight from VideoHistoryData. The adapter sets no
 * listener of its own.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.VideoHistoryData;

import java.util.List;

/**
 * Watched videos: cover, title and when. Clicks are handled by the caller.
 */
public class RvVideoHistoryAdapter extends BaseRvAdapter<VideoHistoryData, RvVideoHistoryAdapter.ViewHolder> {

    public RvVideoHistoryAdapter(Context context, List<VideoHistoryData> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_video_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoHistoryData item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Glide ties the load to the ImageView. When a row is recycled, the earlier request for
        // that view is replaced instead of later painting an old cover.
        Glide.with(mContext).load(item.getImg()).into(holder.ivCover);
        // The time string is shown exactly as the bean gives it; nothing here formats it.
        holder.tvTime.setText(item.getTime());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
