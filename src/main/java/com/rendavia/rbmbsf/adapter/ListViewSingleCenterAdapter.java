/*
 * Shows a fixed array of strings as centered single-line rows and highlights one chosen row. The
 * chosen index lives in selectedPos, starting at 0, and changes through changeselected, which
 * redraws the list. getView gives the matching row the theme color.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

public class ListViewSingleCenterAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    private int selectedPos = 0;

    public ListViewSingleCenterAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void changeselected(int pos) {
        // Redraws only when the index differs from the current one.
        if (pos != selectedPos){
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView nameView;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list rather than failing, so the list asks for no rows.
        return (items == null ? 0 : items.length);
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_single_center, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        String name = items[i];
        holder.nameView.setText(name);

        if (selectedPos == i) {
            // The theme color is resolved through the row's own context. Unselected rows get a
            // fixed color, set every time so a recycled row does not keep the highlight.
            holder.nameView.setTextColor(
                    ContextCompat.getColor(view.getContext(),R.color.theme_color));
        } else {
            holder.nameView.setTextColor(0xff515151);
        }
        return view;
    }

}
