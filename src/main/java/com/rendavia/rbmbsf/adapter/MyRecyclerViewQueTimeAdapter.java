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
import java.util.Map;

/**
 * Single-choice list of time ranges, each item showing its "timechoose" entry.
 */
public class MyRecyclerViewQueTimeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Map<String, String>> items;
    private int selectedPos = -1;

    private OnRecyclerViewQueTimeListener listener = null;
    private RecyclerView recyclerView = null;

    public interface OnRecyclerViewQueTimeListener {
        public void onItemClick(View view, int position);
        public boolean onItemLongClick(View view, int position);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewQueTimeListener listener) {
        this.listener = listener;
    }

    public MyRecyclerViewQueTimeAdapter(Context context, List<Map<String, String>> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    public void changeSelected(int position) {
        if (position != selectedPos) {
            selectedPos = position;
            notifyDataSetChanged();
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView textView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_myCourse_version);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                return listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
            }
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new TimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeViewHolder viewHolder = (TimeViewHolder) holder;
        viewHolder.textView.setText(items.get(position).get("timechoose"));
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
        return items == null ? 0 : items.size();
    }
}
