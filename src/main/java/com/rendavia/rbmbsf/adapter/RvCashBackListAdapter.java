/*
 * Binds cash-back entries to rows showing the buyer's nick, the time and the amount, all taken
 * straight from the bean. The list and inflater come from the base adapter, and each holder finds
 * its three views once when it is created.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.CashBackListBean;

import java.util.List;

/**
 * Cash-back rows: who bought, when, and the amount returned.
 */
public class RvCashBackListAdapter extends BaseRvAdapter<CashBackListBean.ListBean, RvCashBackListAdapter.ViewHolder> {

    public RvCashBackListAdapter(Context context, List<CashBackListBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_cash_back, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CashBackListBean.ListBean item = mList.get(position);
        holder.tvNick.setText(item.getNick());
        holder.tvTime.setText(item.getTime());
        // Time and money are shown exactly as the bean holds them; no formatting is applied here.
        holder.tvMoney.setText(item.getMoney());
    }

    /**
     * Views are found once per holder, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNick;
        TextView tvTime;
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvNick = (TextView) itemView.findViewById(R.id.tv_nick);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
