/*
 * Fills ListView rows for hot courses, each showing a cover loaded through Glide, a title and a
 * description. Views are found once per inflated row and kept in a ViewHolder stored as the row's
 * tag, so recycled rows skip the lookups. upData swaps the list reference and redraws.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.HostDataBean;

import java.util.List;

/**
 * Rows of the hot courses on the home page: cover, title and description.
 */
public class RecycleHotCourseAdapter extends BaseAdapter {

    private Context context;
    private List<HostDataBean.HotsBean> hots;

    public RecycleHotCourseAdapter(Context context, List<HostDataBean.HotsBean> hots) {
        this.context = context;
        this.hots = hots;
    }

    public void upData(List<HostDataBean.HotsBean> hots) {
        // The given list replaces the old one by reference and is not copied.
        this.hots = hots;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView descView;
    }

    @Override
    public int getCount() {
        return hots.size();
    }

    @Override
    public Object getItem(int i) {
        return hots.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_course, viewGroup, false);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            // The tag is the only link from a recycled row back to its holder.
            convertView.setTag(holder);
        } else {
            // Reused rows were built in the branch above, so their tag holds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        HostDataBean.HotsBean hot = hots.get(i);
        holder.titleView.setText(hot.getTitle());
        holder.descView.setText(hot.getDesc());
        // Glide is asked for the image on every bind, so a reused row's cover is replaced by the
        // new item's image rather than keeping the old one.
        Glide.with(context).load(hot.getImg()).into(holder.coverView);
        return convertView;
    }
}
