/*
 * Feeds question-range beans into the single-choice base, labelling each by its name. The
 * constructor copies the list, so later changes reach the adapter only through addAllAndUpdata.
 * That method appends to the copy and rebinds.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.rendavia.rbmbsf.bean.QuestionHistoryCountBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Single-choice list of question ranges. The list is copied, since callers fill their own list and
 * then hand it to addAllAndUpdata.
 */
public class MyRecyclerViewQueScopeAdapter extends MyRecyclerViewQueChoiceAdapter<QuestionHistoryCountBean> {

    public interface OnRecyclerViewQueScopeListener extends OnRecyclerViewQueChoiceListener {
    }

    public void setOnRecyclerViewListener(OnRecyclerViewQueScopeListener listener) {
        this.listener = listener;
    }

    public MyRecyclerViewQueScopeAdapter(Context context, List<QuestionHistoryCountBean> items, RecyclerView recyclerView) {
        // Because of the copy, the caller's list and the adapter's never share edits; a null list
        // here makes the ArrayList constructor throw.
        super(context, new ArrayList<>(items), recyclerView);
    }

    public void addAllAndUpdata(Collection<? extends QuestionHistoryCountBean> collection) {
        // Items are only appended, never replaced, so calling twice with the same data shows it
        // twice; the selected position is left as it was.
        items.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    protected String getText(QuestionHistoryCountBean item) {
        return item.getName();
    }
}
