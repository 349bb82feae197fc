/*
 * Lists CJKTVideo items by title in single-line rows, with no selection state. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.CJKTVideo;

import java.util.List;

public class ListViewVideoBitrateAdapter extends ArrayAdapter<CJKTVideo> {

    public ListViewVideoBitrateAdapter(Context context, List<CJKTVideo> items) {
        super(context, 0, items);
    }

    //视图持有者，listview滑动优化的关键
    private class ViewHolder {
        TextView nameView; //名称
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // The child TextView is looked up once per inflated row and cached in the tag; later binds
        // only replace its text.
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

        CJKTVideo data = getItem(position);
        // Only the title field is shown; no other field of the item is read.
        holder.nameView.setText(data.title);

        return view;
    }
}
