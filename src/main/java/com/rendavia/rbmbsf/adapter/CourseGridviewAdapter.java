/*
 * Adapts the course list of a package to grid cells. It inflates item_package_course only when no
 * recycled view is offered and keeps the cover and title views in a holder tagged on the cell.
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
import com.rendavia.rbmbsf.bean.PackageDetailBean;

import java.util.List;

/**
 * Grid cells of the courses in a package: cover and title.
 */
public class CourseGridviewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list makes getCount throw.
     */
    private List<PackageDetailBean.CoursesBean> courses;

    public CourseGridviewAdapter(Context context, List<PackageDetailBean.CoursesBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    class ViewHolder {
        ImageView coverView;
        TextView titleView;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int i) {
        return courses.get(i);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package_course, viewGroup, false);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            // Every inflated cell gets the holder as its tag, so a recycled one always has it.
            holder = (ViewHolder) convertView.getTag();
        }
        PackageDetailBean.CoursesBean course = courses.get(i);
        holder.titleView.setText(course.getTitle());
        // Glide loads the cover from the course's img string; on a recycled cell the new request
        // replaces the one for the previous course, so an older image cannot land late.
        Glide.with(context).load(course.getImg()).into(holder.coverView);
        return convertView;
    }
}
