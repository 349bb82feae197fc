/*
 * Shows a history of credit exchanges, one row per order with title, total, exchange time and a
 * gift image. Items come from the ArrayAdapter base. getView reuses rows through a ViewHolder held
 * in the view tag, sets the texts and hands the small image URL to the shared ImageManager, which
 * loads it into the row's image view.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyvsdk.sub.auxilliary.cache.image.ImageLoader;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.ExchangeHistoryActivity;
import com.rendavia.rbmbsf.utils.ImageManager;
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.List;

public class ListViewCriditsOrderAdapter extends ArrayAdapter<ExchangeHistoryActivity.CriditsOrder> {

    private ImageLoader imageLoader;
    private Typeface typeface;
    private Context context;

    public ListViewCriditsOrderAdapter(Context context, List<ExchangeHistoryActivity.CriditsOrder> items) {
        super(context, 0, items);
        this.context = context;
    }

    //视图持有者，listview滑动优化的关键
    private class ViewHolder {
        TextView title;
        TextView price;
        TextView time;
        IconTextView iconCredits;
        IconTextView iconArrow;
        ImageView giftImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A fresh row is inflated and its child views looked up once; later binds take them from
        // the tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_list_criditsorder,null);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.iconCredits = (IconTextView) view.findViewById(R.id.icon_cridits);
            holder.iconArrow = (IconTextView) view.findViewById(R.id.icon_toright);
            holder.giftImage = (ImageView) view.findViewById(R.id.img_gift);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ExchangeHistoryActivity.CriditsOrder item = getItem(position);

        holder.title.setText(item.title);
        holder.price.setText(item.total);
        // The create time gets a fixed label in front; title and total are shown as given.
        holder.time.setText("兑换时间：" + item.create_time);

        // Called on every bind, recycled rows included, so each bind requests the current item's
        // image_small URL for the row's image view.
        ImageManager.getInstance().loadUrlImage(item.image_small,holder.giftImage);
        return view;
    }
}
