/*
 * Shows result choices in a RecyclerView, each row a TextView filled from a map's "resultchoose"
 * entry, with one row highlighted by position. The backing list of maps is kept by reference.
 * addAll, addItem, updateItem, removeItem and reloadAll change it, and each one then makes the
 * matching notify call. Clicks and long clicks are mapped to list positions through the
 * RecyclerView passed to the constructor and forwarded to an optional listener.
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

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MyRecyclerViewQueResultAdapter extends  RecyclerView.Adapter {

    private Context context;
    private List<Map<String, String>> items;
    /**
     * -1 matches no position, so no row is highlighted until changeSelected is called. It is an
     * index, so inserts and removals do not carry it along with its item.
     */
    private int selectedPos = -1;

    /**
     * May stay null; clicks are then ignored and long clicks return false.
     */
    private OnRecyclerViewQueResultListener listener = null;
    /**
     * The view holder uses it to turn a clicked row view back into its current position.
     */
    private RecyclerView recyclerView = null;

    public interface OnRecyclerViewQueResultListener{
        public void onItemClick(View view, int position);
        public boolean onItemLongClick(View view, int position);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewQueResultListener listener){
        this.listener=listener;
    }

    public MyRecyclerViewQueResultAdapter(Context context, List<Map<String, String>> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    public void changeSelected(int position){
        if (position != selectedPos) {
            selectedPos = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 将集合追加到现有数据集合
     * @param collection
     */
    public void addAll(Collection<? extends Map<String, String>> collection){
        int originalSize = items.size();
        items.addAll(collection);
        //通知追加，向UI刷新数据，将动画播放
        notifyItemRangeInserted(originalSize, items.size() - originalSize);
    }

    /**
     * 添加单个项
     * @param item
     */
    public void addItem(int position, Map<String, String> item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void reloadAll(List<Map<String, String>> courses) {
        items.clear();
        items.addAll(courses);
        notifyDataSetChanged();
    }

    /**
     * 更新项
     * @param position
     * @param course
     */
    public void updateItem(int position, Map<String, String> course) {
        // Removing and then inserting at the same index keeps later items in place. The position
        // must lie within 0 to size minus 1.
        items.remove(position);
        items.add(position, course);
        notifyItemChanged(position);
    }

    /**
     * 删除项
     * @param position
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        public TextView textView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_myCourse_version);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null){
                // The position is looked up at click time rather than captured at bind, so it
                // stays correct after inserts and removals.
                int pos = recyclerView.getChildPosition(view);
                listener.onItemClick(view, pos);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null){
                int pos = recyclerView.getChildPosition(view);
                return listener.onItemLongClick(view, pos);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_textview, null);
        // A row inflated without a parent has no layout params, so they are set here explicitly.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CourseViewHolder viewHolder = new CourseViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        viewHolder.textView.setText(items.get(position).get("resultchoose"));

        // Both branches set background and text color because holders are reused for other
        // positions.
        if (selectedPos == position) {
            viewHolder.textView.setBackgroundResource(R.drawable.chose_shape_a);
            viewHolder.textView.setTextColor(ContextCompat.getColor(context,R.color.theme_coor_color));
        } else {
            viewHolder.textView.setBackgroundResource(R.color.white);
            viewHolder.textView.setTextColor(
                    Color.rgb(93, 93, 93));
        }
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public long getItemId(int position) {
        // Each map needs an "_id" entry holding a number in long range; a missing key or
        // non-numeric text throws.
        return Long.parseLong(items.get(position).get("_id").toString());
    }
}
