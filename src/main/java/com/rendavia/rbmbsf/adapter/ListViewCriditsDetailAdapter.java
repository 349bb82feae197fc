/*
 * Renders credit history entries as rows with time, description, an icon, a signed credit amount
 * and a type label. ArrayAdapter holds the items and supplies getItem. getView recycles rows
 * through a ViewHolder kept in the view tag and fills them from each entry's public fields.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.CriditsDetailActivity;
import com.rendavia.rbmbsf.utils.IconFont;

import java.util.List;

public class ListViewCriditsDetailAdapter extends ArrayAdapter<CriditsDetailActivity.CriditsDetail> {

    /**
     * Fetched once per adapter and applied to each row's icon view on every bind.
     */
    private Typeface iconTypeface = IconFont.getInstance();

    public ListViewCriditsDetailAdapter(Context context, List<CriditsDetailActivity.CriditsDetail> items) {
        super(context, 0, items);
    }

    //视图持有者，listview滑动优化的关键
    private class ViewHolder {
        TextView createTime;
        TextView icon;
        TextView desc;
        TextView creditsValue;
        TextView type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_list_cridits_detail,null);
            holder.createTime = (TextView) view.findViewById(R.id.tv_create_time);
            holder.desc = (TextView) view.findViewById(R.id.tv_desc);
            holder.icon = (TextView) view.findViewById(R.id.icon_cridits);
            holder.creditsValue = (TextView) view.findViewById(R.id.tv_cridits_value);
            holder.type = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        CriditsDetailActivity.CriditsDetail item = getItem(position);

        holder.createTime.setText(item.create_time);

        // desc must not be null. An empty desc falls back to the type text, so that row shows the
        // type twice.
        if (item.desc.equals("")) {
            holder.desc.setText(item.type);
        } else {
            holder.desc.setText(item.desc);
        }

        holder.icon.setTypeface(iconTypeface);

        // Any credits string containing a minus sign is shown unchanged; everything else gets a
        // leading plus. For example "-20" stays "-20" and "15" becomes "+15".
        if (item.credits.contains("-")) {
            holder.creditsValue.setText(item.credits);
        } else {
            holder.creditsValue.setText("+" + item.credits);
        }

        holder.type.setText(item.type);
        return view;
    }
}
