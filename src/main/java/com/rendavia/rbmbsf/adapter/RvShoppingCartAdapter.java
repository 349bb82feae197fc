/*
 * Renders cart chapters with a cover loaded by Glide. Each row's check state lives in the public
 * isSelect map, so callers can read and change it. Binding first settles the state for the
 * position and then applies it to the check mark; taps are passed on, not toggled here.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.ShoppingCartBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Cart rows with a check mark, cover, title and price. isSelect maps positions to their checked
 * state; a position not in it yet takes selectAll when bound. A tap on the check mark is handed to
 * the click listener with that view, whose selected state is the row's checked state.
 */
public class RvShoppingCartAdapter extends BaseRvAdapter<ShoppingCartBean.ContentsBean.ChaptersBean, RvShoppingCartAdapter.ViewHolder> {
    /**
     * Keyed by adapter position, not by item, so each state belongs to a place in the list.
     */
    public Map<Integer, Boolean> isSelect = new HashMap<>();
    /**
     * Only sets the state of positions that are not yet in isSelect.
     */
    public boolean selectAll = true;

    public RvShoppingCartAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_shopping_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShoppingCartBean.ContentsBean.ChaptersBean item = mList.get(position);
        // For example, with selectAll true, the first bind of position 3 stores 3 → true. If
        // selectAll is then set false, position 3 stays checked, while position 7, not yet bound,
        // starts unchecked.
        if (!isSelect.containsKey(position)) {
            isSelect.put(position, selectAll);
        }
        // Applied on every bind, so a recycled check mark shows this row's state rather than the
        // previous row's.
        holder.ivSelect.setSelected(isSelect.get(position));
        holder.tvTitle.setText(item.getTitle());
        holder.tvPrice.setText(item.getPrice());
        Glide.with(mContext).load(item.getImg()).into(holder.ivCover);
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Read at tap time, so the reported position is current even if rows have
                    // moved since binding. While an adapter update is pending it can be
                    // RecyclerView.NO_POSITION.
                    mClickListener.onItemClickListner(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
