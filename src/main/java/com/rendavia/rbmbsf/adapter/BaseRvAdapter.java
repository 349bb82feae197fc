/*
 * Base for RecyclerView adapters: keeps the context, an inflater made from it, the item list and a
 * click listener that subclasses use when binding.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. The list given is kept by reference; upData swaps it.
 */
public abstract class BaseRvAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    /**
     * Only stored here; a subclass decides when to call it.
     */
    protected ItemClickListener mClickListener;

    public interface ItemClickListener {
        void onItemClickListner(View v, int position);
    }

    public BaseRvAdapter(Context context) {
        // Starts with an empty mutable list, so addALL and clearAll work before any data arrives.
        this(context, new ArrayList<T>());
    }

    /**
     * A list given here or through upData must be mutable for addALL and clearAll; a null list
     * gives a count of 0 but makes them throw.
     */
    public BaseRvAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setClickListener(ItemClickListener listener) {
        mClickListener = listener;
    }

    public List<T> getData() {
        return mList;
    }

    public void upData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying the view; addAllAndUpdata does both.
     */
    public void addALL(List<? extends T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void addAllAndUpdata(List<? extends T> list) {
        addALL(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
