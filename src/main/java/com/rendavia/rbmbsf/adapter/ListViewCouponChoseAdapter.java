/*
 * Binds order coupons to rows showing expiry date, minimum-spend condition and value, and marks
 * one row as chosen. The chosen index lives in selectedPos; changeselected updates it and redraws,
 * and getView recolors each row's choice icon from it. Rows are recycled through a ViewHolder kept
 * in the view tag.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.OrderInfoBean;

import java.util.List;

public class ListViewCouponChoseAdapter extends BaseAdapter {

    private List<OrderInfoBean.TicketsBean> tickets;
    private Context context;
    /**
     * Starts at 0, so the first coupon is marked before any choice is made.
     */
    private int selectedPos = 0;
    private Typeface typeface;

    public ListViewCouponChoseAdapter(Context context, List<OrderInfoBean.TicketsBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    class ViewHolder {
        TextView iconChose;
        TextView expireTime;
        TextView filter;
        TextView value;
    }

    /**
     * 改变Item选中项
     * @param pos
     */
    public void changeselected(int pos) {
        // A new index becomes the chosen one. Passing the already chosen index again sets
        // selectedPos to 1000, so every row with a lower index loses the mark. The list is redrawn
        // in both cases.
        if (pos != selectedPos){
            selectedPos = pos;
        }else {
            selectedPos = 1000;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return tickets.get(i);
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
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_coupon_chose, null);
            holder.iconChose = (TextView) view.findViewById(R.id.icon_chose);
            holder.expireTime = (TextView) view.findViewById(R.id.tv_expire_time);
            holder.filter = (TextView) view.findViewById(R.id.tv_filter);
            holder.value = (TextView) view.findViewById(R.id.tv_value);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OrderInfoBean.TicketsBean ticketsBean = tickets.get(i);
        holder.expireTime.setText("到期日：" + ticketsBean.getExpire_time());

        // Both branches set a color, because a recycled row would otherwise keep the previous one.
        if (selectedPos == i){
            holder.iconChose.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        }else {
            holder.iconChose.setTextColor(0xffe8e8e8);
        }

        // getFilter must not be null. The value "0" gets fixed text with a 0.01 threshold; any
        // other value is inserted as is, so "100" gives 订单金额满100立减.
        if (ticketsBean.getFilter().equals("0")) {
            holder.filter.setText("订单金额满0.01立减");
        } else {
            holder.filter.setText("订单金额满" + ticketsBean.getFilter() + "立减");
        }

        holder.value.setText("¥" + ticketsBean.getVal());
        return view;
    }
}
