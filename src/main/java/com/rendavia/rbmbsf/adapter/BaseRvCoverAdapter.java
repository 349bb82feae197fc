/*
 * A RecyclerView adapter base that binds each item's title, cover image and, when the row layout
 * has a price view, its price, with subclasses supplying those values per item. The row layout is
 * fixed once in the constructor. Click handling depends on the opens flag: either an activity is
 * started from getIntent, or the inherited item-click listener is told the row's current position.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;

import java.util.List;

/**
 * Items of a cover (iv_cover), a title (tv_title) and, where the layout has tv_price, a price.
 * With opens a click starts getIntent(item); without, a click goes to the listener set with
 * setClickListener, if any, or the caller handles clicks itself.
 */
public abstract class BaseRvCoverAdapter<T> extends BaseRvAdapter<T, BaseRvCoverAdapter.ViewHolder> {
    private int mLayoutId;
    /**
     * Fixed at construction. On every bind it decides whether a row click starts getIntent(item)
     * or goes to mClickListener.
     */
    private boolean mOpens;

    public BaseRvCoverAdapter(Context context, List<T> list, int layoutId, boolean opens) {
        super(context, list);
        mLayoutId = layoutId;
        mOpens = opens;
    }

    protected abstract String getTitle(T item);

    protected abstract String getImg(T item);

    /**
     * Only read when the row layout contains tv_price; the default null leaves that view without
     * text.
     */
    protected String getPrice(T item) {
        return null;
    }

    /**
     * When the adapter was built with opens true, the returned Intent is passed straight to
     * startActivity on each row click.
     */
    protected Intent getIntent(T item) {
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = mList.get(position);
        holder.tvTitle.setText(getTitle(item));
        // Glide loads the returned image reference asynchronously into the cover view, tied to the
        // adapter's context.
        Glide.with(mContext).load(getImg(item)).into(holder.ivCover);
        // findViewById returns null for row layouts without tv_price, so price binding is skipped
        // for them.
        if (holder.tvPrice != null) {
            holder.tvPrice.setText(getPrice(item));
        }
        if (mOpens) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(getIntent(item));
                }
            });
        } else if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // reflects inserts or moves made after the row was bound.
                    mClickListener.onItemClickListner(v, holder.getAdapterPosition());
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
