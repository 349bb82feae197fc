/*
 * Binds a list of keyword strings into item_hot_search rows, one TextView each. It uses the list
 * and the inflater that BaseRvAdapter keeps in mList and mInflater. Nothing in this class sets a
 * listener.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

import java.util.List;

/**
 * Hot keywords. Clicks are handled by the caller.
 */
public class RvHotSearchAdapter extends BaseRvAdapter<String, RvHotSearchAdapter.ViewHolder> {

    public RvHotSearchAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_hot_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row position indexes straight into mList, so the list must still hold that entry
        // when the row is bound.
        String item = mList.get(position);
        holder.tvKeyword.setText(item);
    }

    /**
     * Looks up tv_keyword once, when the row view is created, so rebinding a recycled row only has
     * to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeyword;

        ViewHolder(View itemView) {
            super(itemView);
            tvKeyword = (TextView) itemView.findViewById(R.id.tv_keyword);
        }
    }
}
