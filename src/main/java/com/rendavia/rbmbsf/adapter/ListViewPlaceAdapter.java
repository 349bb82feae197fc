/*
 * Lists places by name and draws one selected row in a highlight color. The selection is a list
 * position in selectedPos. It starts from the constructor's defaultPos and changes through
 * changeselected or setSelectedPos. getView compares each row's position with it.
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
import com.rendavia.rbmbsf.activity.PlaceSettingActivity;

import java.util.List;

public class ListViewPlaceAdapter extends ArrayAdapter<PlaceSettingActivity.PlaceData> {

    private int selectedPos;

    public ListViewPlaceAdapter(Context context, List<PlaceSettingActivity.PlaceData> items,
                                int defaultPos) {
        super(context, 0, items);
        selectedPos = defaultPos;
    }

    public void changeselected(int position) {
        // Redraws only when the position actually changes; selecting the current row again does
        // nothing.
        if (position != selectedPos){
            selectedPos = position;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPos(int position) {
        // Unlike changeselected, this does not call notifyDataSetChanged, so rows already on
        // screen keep their old colors until something else redraws the list.
        selectedPos = position;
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

        PlaceSettingActivity.PlaceData data = getItem(position);
        holder.nameView.setText(data.name);

        // Both branches set a color because recycled rows would otherwise keep the last one.
        if (selectedPos == position) {
            holder.nameView.setTextColor(Color.rgb(0, 183, 238));
        } else {
            holder.nameView.setTextColor(Color.rgb(51, 51, 51));
        }

        return view;
    }
}
