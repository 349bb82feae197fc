/*
 * Shows an array of time period names in a grid. The cell whose name equals the chosen label gets
 * a drawable background and the theme colour; the others get white with grey text.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

/**
 * Grid of time periods; the one equal to the chosen label is highlighted.
 */
public class GridViewTimeChooseAdapter extends BaseAdapter {

    private Context context;
    private String[] names;
    /**
     * Compared with equals on every bind; null or no match leaves every cell plain, and two equal
     * names would both be highlighted.
     */
    private String chosen;

    public GridViewTimeChooseAdapter(Context context, String[] names, String chosen) {
        this.context = context;
        this.names = names;
        this.chosen = chosen;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time_choose, viewGroup, false);
        }
        // Looked up on every call, as no holder is kept.
        TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
        timeView.setText(names[i]);
        // Both branches set the background and the colour, so a recycled cell that was highlighted
        // is reset.
        if (names[i].equals(chosen)) {
            timeView.setBackgroundResource(R.drawable.chose_shape_a);
            timeView.setTextColor(ContextCompat.getColor(context, R.color.theme_coor_color));
        } else {
            timeView.setBackgroundResource(R.color.white);
            timeView.setTextColor(Color.rgb(93, 93, 93));
        }
        return convertView;
    }
}
