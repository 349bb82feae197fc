/*
 * Adapts a list of recharge log beans to list rows. It inflates item_recharge_log only when no
 * recycled view is offered and keeps the row's three text views in a holder stored as its tag.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.RecharHistoryBean;

import java.util.List;

/**
 * Rows of the recharge history: what was paid for, when, and the amount.
 */
public class ChargeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so changes appear after notifyDataSetChanged; a null list makes getCount
     * throw.
     */
    private List<RecharHistoryBean.LogsBean> logs;

    public ChargeAdapter(Context context, List<RecharHistoryBean.LogsBean> logs) {
        this.context = context;
        this.logs = logs;
    }

    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView moneyView;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int i) {
        return logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_log, viewGroup, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a holder, since every inflated row gets one as its
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }
        RecharHistoryBean.LogsBean log = logs.get(i);
        // All three texts are set on every call, as a recycled row still shows the previous log.
        holder.titleView.setText(log.getTitle());
        holder.timeView.setText(log.getTime());
        holder.moneyView.setText(log.getMoney());
        return convertView;
    }
}
