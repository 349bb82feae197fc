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
import com.rendavia.rbmbsf.activity.PackageDetailActivity;
import com.rendavia.rbmbsf.bean.PagckageBean;

import java.util.List;

/**
 * Package list: cover, title and price; a click opens the package.
 */
public class RvPackagelistAdapter extends BaseRvAdapter<PagckageBean, RvPackagelistAdapter.ViewHolder> {

    public RvPackagelistAdapter(Context context, List<PagckageBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_package_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PagckageBean item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        Glide.with(mContext).load(item.getImg()).into(holder.ivCover);
        holder.tvPrice.setText(item.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PackageDetailActivity.class);
                intent.putExtra("sid", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
