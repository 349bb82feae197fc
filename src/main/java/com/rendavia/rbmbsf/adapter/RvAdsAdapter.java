package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.AdsData;

import java.util.List;

/**
 * Ads list: picture and title. Clicks are handled by the caller.
 */
public class RvAdsAdapter extends BaseRvAdapter<AdsData.DataBean, RvAdsAdapter.ViewHolder> {

    public RvAdsAdapter(Context context, List<AdsData.DataBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdsData.DataBean item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        Glide.with(mContext).load(item.getImg()).into(holder.ivCover);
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
