/*
 * Builds on the tap listener by overriding onItemClick to move the selected state from one row
 * view to another.
 */
package com.rendavia.rbmbsf.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps one row of the list selected: a tapped row becomes selected and the one before is
 * cleared. selectPosition is the selected row, -1 before any tap.
 */
public class OnSingleChoseRecylerViewListener extends OnRecylerViewItemClickListener {

    protected int selectPosition = -1;
    private RecyclerView recyclerView;

    public OnSingleChoseRecylerViewListener(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh) {
        if (selectPosition >= 0) {
            // Returns null when the old row is not laid out, for example after it has scrolled
            // away; in that case no view is cleared here.
            RecyclerView.ViewHolder old = recyclerView.findViewHolderForAdapterPosition(selectPosition);
            if (old != null) {
                old.itemView.setSelected(false);
            }
        }
        // getAdapterPosition gives -1 while the adapter has pending changes; selectPosition then
        // goes back to -1, and the next tap clears nothing.
        selectPosition = vh.getAdapterPosition();
        vh.itemView.setSelected(true);
    }
}
