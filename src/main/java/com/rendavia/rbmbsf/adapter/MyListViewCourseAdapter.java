/*
 * Shows rows that are lists of strings, using only the first string of each row as the text of a
 * single TextView. The adapter keeps the list it was given, and reloadlistView replaces its
 * contents in place and then redraws.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

import java.util.List;

public class MyListViewCourseAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Held by reference. reloadlistView clears and refills this same list object, so the list
     * passed to the constructor changes too.
     */
    private List<List<String>> rows = null;

    public MyListViewCourseAdapter(Context context, List<List<String>> rows) {
        this.rows = rows;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void reloadlistView(List<List<String>> rows) {
        // A null argument is ignored and the current rows stay in place.
        if (rows != null) {
            this.rows.clear();
            this.rows.addAll(rows);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching lets the row take its layout params
            // from the ListView.
            convertView = inflater.inflate(R.layout.item_textview, parent, false);
            holder.versionView = (TextView) convertView
                    .findViewById(R.id.textView_myCourse_version);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row must hold at least one string, because get(0) on an empty inner list throws.
        holder.versionView.setText(rows.get(position).get(0));
        return convertView;
    }

    class ViewHolder {
        private TextView versionView;
    }
}
