/*
 * Renders a single-choice list where subclasses supply each item's label and one position at a
 * time is drawn highlighted. changeSelected stores the chosen position and triggers a full rebind.
 * onBindViewHolder then compares each bound position against the stored one to pick the
 * highlighted or plain style. Row clicks and long clicks go through the shared listener field,
 * which subclasses set, and the position is looked up from the RecyclerView passed to the
 * constructor.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

import java.util.List;

/**
 * Single-choice list of items shown as getText gives them; the chosen one is highlighted.
 */
public abstract class MyRecyclerViewQueChoiceAdapter<T> extends RecyclerView.Adapter {

    private Context context;
    protected List<T> items;
    /**
     * -1 matches no position, so nothing is highlighted until changeSelected is first called.
     */
    private int selectedPos = -1;

    protected OnRecyclerViewQueChoiceListener listener = null;
    private RecyclerView recyclerView = null;

    public interface OnRecyclerViewQueChoiceListener {
        public void onItemClick(View view, int position);
        public boolean onItemLongClick(View view, int position);
    }

    public MyRecyclerViewQueChoiceAdapter(Context context, List<T> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    protected abstract String getText(T item);

    /**
     * Passing the current position does nothing. Any other value, including -1 to clear the
     * highlight, rebinds every row so both the old and the new row restyle.
     */
    public void changeSelected(int position) {
        if (position != selectedPos) {
            selectedPos = position;
            notifyDataSetChanged();
        }
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView textView;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_myCourse_version);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is looked up from the RecyclerView when the tap happens, not stored
                // when the row is bound.
                listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                return listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
            }
            // Without a listener the long click is not consumed, so the view's default handling
            // goes on.
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, null);
        // Layout params are set by hand because the row was inflated with no parent, so it gets
        // WRAP_CONTENT in both directions.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ChoiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChoiceViewHolder viewHolder = (ChoiceViewHolder) holder;
        viewHolder.textView.setText(getText(items.get(position)));
        // Both branches set background and text color, because a recycled holder keeps the style
        // of the row it last showed.
        if (selectedPos == position) {
            viewHolder.textView.setBackgroundResource(R.drawable.chose_shape_a);
            viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.theme_coor_color));
        } else {
            viewHolder.textView.setBackgroundResource(R.color.white);
            viewHolder.textView.setTextColor(Color.rgb(93, 93, 93));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
