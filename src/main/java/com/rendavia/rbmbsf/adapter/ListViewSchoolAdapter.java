/*
 * Lists schools by name and highlights the one whose id matches selectedId. The selection is keyed
 * by the item's getId() rather than its position, so the highlight follows that school wherever it
 * sits in the list. changeselected updates the id and redraws.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.SchoolBean;

import java.util.List;

public class ListViewSchoolAdapter extends ArrayAdapter<SchoolBean> {

    private int selectedId;

    public ListViewSchoolAdapter(Context context, List<SchoolBean> items, int defaultId) {
        super(context, 0, items);
        selectedId = defaultId;
    }

    public void changeselected(int id) {
        // Redraws only on a real change; passing the current id again is ignored.
        if (id != selectedId){
            selectedId = id;
            notifyDataSetChanged();
        }
    }

    //视图持有者，listview滑动优化的关键
    private class ViewHolder {
        TextView nameView; //名称
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_listview_singletitle_left, null);
            holder.nameView = ((TextView) view.findViewById(R.id.tv_name));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        SchoolBean data = getItem(position);
        holder.nameView.setText(data.getName());

        // With selectedId 5, the row whose SchoolBean returns id 5 is highlighted at any position.
        // If no item has that id, no row is highlighted.
        if (selectedId == data.getId()) {
            holder.nameView.setTextColor(Color.rgb(0, 183, 238));
        } else {
            holder.nameView.setTextColor(Color.rgb(51, 51, 51));
        }

        return view;
    }
}
