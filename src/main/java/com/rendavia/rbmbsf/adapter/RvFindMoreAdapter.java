/*
 * Binds other-app entries to rows with an icon loaded through Glide, a title and a description.
 * The list and inflater come from the base adapter. Each holder finds its three views once when it
 * is created, so a bind only sets text and starts the image load.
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
import com.rendavia.rbmbsf.bean.FindMoreAppBean;

import java.util.List;

/**
 * Other apps: icon, name and description.
 */
public class RvFindMoreAdapter extends BaseRvAdapter<FindMoreAppBean.ListEntity, RvFindMoreAdapter.ViewHolder> {

    public RvFindMoreAdapter(Context context, List<FindMoreAppBean.ListEntity> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_find_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FindMoreAppBean.ListEntity item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDesc.setText(item.getDesc());
        // The icon load starts on every bind, so a reused row gets the new item's icon in place of
        // the old one.
        Glide.with(mContext).load(item.getIcon()).into(holder.ivIcon);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
