/*
 * Lists a course's videos by title and passes taps to the listener given at construction. The
 * listener receives the tapped row's holder rather than a position or bean, so the caller reads
 * what it needs from the holder. The list and inflater come from the base adapter.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.VideoDetailBean;

import java.util.List;

/**
 * Horizontal index of a course's videos by title; a tap is handed to the listener with its holder.
 */
public class RecycleVideoIndexAdapter extends BaseRvAdapter<VideoDetailBean.VideosBean, RecycleVideoIndexAdapter.ViewHolder> {
    /**
     * Set only in the constructor; null is allowed and makes taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder itemViewHolder);
    }

    public RecycleVideoIndexAdapter(Context context, List<VideoDetailBean.VideosBean> list, OnItemClickListener listener) {
        super(context, list);
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_video_index, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvTitle.setText(mList.get(position).getTitle());
        // A fresh click listener is set on every bind, replacing the one from the row's earlier
        // use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder);
                }
            }
        });
    }

    /**
     * Public and static so callers outside the adapter can receive it in onItemClick; its tvTitle
     * field is package-private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
