package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.HostDataBean;

import java.util.List;

/**
 * Trial courses on the home page, in a horizontal list: cover and title. Clicks are handled by the caller.
 */
public class RecycleTasteCourseAdapter extends BaseRvAdapter<HostDataBean.TemaisBean, RecycleTasteCourseAdapter.ViewHolder> {

    public RecycleTasteCourseAdapter(Context context, List<HostDataBean.TemaisBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_taste_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HostDataBean.TemaisBean item = mList.get(position);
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
