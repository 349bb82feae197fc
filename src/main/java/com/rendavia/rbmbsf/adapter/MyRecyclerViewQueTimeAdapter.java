/*
 * Shows time ranges as single-choice rows, each a map whose "timechoose" value is the label.
 * Unlike the scope adapter, it keeps the caller's list itself, so edits to that list show after
 * the adapter is notified.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * Single-choice list of time ranges, each item showing its "timechoose" entry.
 */
public class MyRecyclerViewQueTimeAdapter extends MyRecyclerViewQueChoiceAdapter<Map<String, String>> {

    public interface OnRecyclerViewQueTimeListener extends OnRecyclerViewQueChoiceListener {
    }

    public void setOnRecyclerViewListener(OnRecyclerViewQueTimeListener listener) {
        this.listener = listener;
    }

    public MyRecyclerViewQueTimeAdapter(Context context, List<Map<String, String>> items, RecyclerView recyclerView) {
        super(context, items, recyclerView);
    }

    @Override
    protected String getText(Map<String, String> item) {
        // A map without that key gives null, and the row shows no text.
        return item.get("timechoose");
    }
}
