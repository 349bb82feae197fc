/*
 * A general adapter over a String array with a layout the caller chooses, independent of
 * BaseRvAdapter. It keeps its own context and builds the inflater in each onCreateViewHolder call.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows one string per item in the given layout, whose root must be a TextView.
 */
public class SimpleRvAdapter extends RecyclerView.Adapter<SimpleRvAdapter.ViewHolder> {
    private Context context;
    private int layoutId;
    /**
     * The array is stored as given, without a copy, and read on every bind. Changes to its
     * elements therefore appear the next time a row is bound.
     */
    private String[] items;

    public SimpleRvAdapter(Context context, int layoutId, String[] items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(items[position]);
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so onBindViewHolder never indexes it.
        return items == null ? 0 : items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // The whole row is the TextView. A layout with any other root fails this cast with
            // ClassCastException when the holder is created.
            textView = (TextView) itemView;
        }
    }
}
