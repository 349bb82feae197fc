/*
 * Renders each OrderBean as a row whose two action buttons depend on its status, and forwards
 * every button tap to one OnAdapterNotifyListener. Unlike most of the list adapters, it takes no
 * list when constructed. Binding first resets both buttons; then a switch on the status sets the
 * label and wires only the buttons that state needs.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.OrderBean;
import com.rendavia.rbmbsf.listener.OnAdapterNotifyListener;

/**
 * Order rows: number, state, title and price, with the actions the state allows. Status 1 is
 * unpaid (cancel, pay), 2 paid, 3 cancelled (delete, buy again) and 4 refunding (cancel refund);
 * each action is handed to the listener with the order id.
 */
public class RvOrderAdapter extends BaseRvAdapter<OrderBean, RvOrderAdapter.ViewHolder> {
    /**
     * Receives every action. It must be set through setOnAdapterNotifyListener before any button
     * can be tapped, because the click handlers call it with no null check.
     */
    private OnAdapterNotifyListener notifyListener;

    public RvOrderAdapter(Context context) {
        super(context);
    }

    public void setOnAdapterNotifyListener(OnAdapterNotifyListener listener) {
        notifyListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click handlers below capture the order bound at this moment. A
        // recycled row gets new handlers when it is next bound.
        final OrderBean item = mList.get(position);
        // The number shown after the label is the same id that is later handed to the listener.
        holder.tvOrderNo.setText("订单号：" + item.getId());
        holder.tvTitle.setText(item.getTitle());
        holder.tvPrice.setText(item.getPrice());
        // Both buttons are hidden first because rows are recycled. Without this reset, a paid
        // order could show the cancel and pay buttons left over from an unpaid one.
        holder.tvLeft.setVisibility(View.GONE);
        holder.tvRight.setVisibility(View.GONE);
        // Any status other than 1 to 4 falls to default, which clears the label and leaves both
        // buttons hidden.
        switch (item.getStatus()) {
            case 1:
                holder.tvStatus.setText("待付款");
                holder.tvLeft.setVisibility(View.VISIBLE);
                holder.tvLeft.setText("取消订单");
                holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyListener.onAdapterCancelNotify(item.getId());
                    }
                });
                holder.tvRight.setVisibility(View.VISIBLE);
                holder.tvRight.setText("去支付");
                holder.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pay here and buy again under status 3 both call onAdapterNewlyNotify.
                        // The listener can therefore tell them apart only by the order id it
                        // receives.
                        notifyListener.onAdapterNewlyNotify(item.getId());
                    }
                });
                break;
            // Paid orders show only the label; both buttons stay hidden from the reset above.
            case 2:
                holder.tvStatus.setText("已付款");
                break;
            case 3:
                holder.tvStatus.setText("已取消");
                holder.tvLeft.setVisibility(View.VISIBLE);
                holder.tvLeft.setText("删除订单");
                holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyListener.onAdapterDeleteNotify(item.getId());
                    }
                });
                holder.tvRight.setVisibility(View.VISIBLE);
                holder.tvRight.setText("重新购买");
                holder.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyListener.onAdapterNewlyNotify(item.getId());
                    }
                });
                break;
            case 4:
                holder.tvStatus.setText("退款中");
                holder.tvRight.setVisibility(View.VISIBLE);
                holder.tvRight.setText("取消退款");
                holder.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyListener.onAdapterCancelRefundNotify(item.getId());
                    }
                });
                break;
            default:
                // The label is set to empty text so that a recycled row does not keep the previous
                // order's label.
                holder.tvStatus.setText("");
        }
    }

    /**
     * Caches the six views once per row. tvLeft and tvRight are the action buttons whose text and
     * visibility change with the status.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo;
        TextView tvStatus;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvLeft;
        TextView tvRight;

        ViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvLeft = (TextView) itemView.findViewById(R.id.tv_left);
            tvRight = (TextView) itemView.findViewById(R.id.tv_right);
        }
    }
}
