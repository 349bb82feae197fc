/*
 * Shows lottery entries with a nickname, a lottery text and a round avatar. Entries come from the
 * ArrayAdapter base. getView recycles rows through a ViewHolder in the view tag and loads each
 * avatar through the shared ImageManager.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.LotteryListBean;
import com.rendavia.rbmbsf.utils.ImageManager;

import java.util.List;

public class MyListViewLotteryAdapter extends ArrayAdapter<LotteryListBean.LotlistBean> {

    private Context context;

    public MyListViewLotteryAdapter(Context context,
                                    List<LotteryListBean.LotlistBean> lotteryUserBeans) {
        super(context, 0, lotteryUserBeans);
        this.context = context;
    }

    //视图持有者，listview滑动优化的关键
    private class ViewHolder {
        TextView nickView;
        TextView lotteryView;
        ImageView avatarView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // Child views are looked up only when a new row is inflated; recycled rows take them from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_list_lotteryuser, null);
            holder.nickView = ((TextView) view.findViewById(R.id.tv_nick));
            holder.lotteryView = ((TextView) view.findViewById(R.id.tv_lottery));
            holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        LotteryListBean.LotlistBean item = getItem(position);
        holder.nickView.setText(item.getNick());
        // Both texts are set exactly as the bean returns them, with no prefix or formatting.
        holder.lotteryView.setText(item.getLottery());
        // Requested on each bind, so a recycled row is asked for the current entry's avatar.
        ImageManager.getInstance().loadCircleImage(item.getAvatar(),holder.avatarView);
        return view;
    }
}
