/*
 * Binds SearchActivity.BindData items into one-line rows, using mList and mInflater from
 * BaseRvAdapter. Each row shows only the item's title.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.SearchActivity;

import java.util.List;

/**
 * Search suggestions. Clicks are handled by the caller.
 */
public class RvSearchSuggestAdapter extends BaseRvAdapter<SearchActivity.BindData, RvSearchSuggestAdapter.ViewHolder> {

    public RvSearchSuggestAdapter(Context context, List<SearchActivity.BindData> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_search_suggest, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row position indexes straight into mList, and only getTitle is read from the item.
        SearchActivity.BindData item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
    }

    /**
     * Holds tv_title from item_search_suggest. It is found once, when the row is created, rather
     * than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
