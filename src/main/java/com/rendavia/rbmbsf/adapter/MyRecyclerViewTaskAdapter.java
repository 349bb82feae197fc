/*
 * Binds task beans to rows of title, description and credits. The adapter holds the list it is
 * given, and reloadAll rewrites that list in place: clear, copy, then one full rebind.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.TaskListBean;

import java.util.List;

/**
 * Task rows: title, description and the credits the task gives.
 */
public class MyRecyclerViewTaskAdapter extends RecyclerView.Adapter<MyRecyclerViewTaskAdapter.TaskViewHolder> {

    private Context context;
    private List<TaskListBean> items;

    public MyRecyclerViewTaskAdapter(Context context, List<TaskListBean> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
    }

    /**
     * The adapter list is cleared before copying, so passing that same list would empty it.
     */
    public void reloadAll(List<TaskListBean> tasks) {
        // Clearing in place keeps the list the constructor received, so whoever passed it sees the
        // new contents too.
        items.clear();
        // A null argument leaves the list empty rather than failing.
        if (tasks != null) {
            items.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        TextView creditsView;

        TaskViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            creditsView = (TextView) itemView.findViewById(R.id.tv_credits);
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        TaskListBean task = items.get(position);
        holder.titleView.setText(task.getTitle());
        holder.descView.setText(task.getDescription());
        // Credits are prefixed with a plus sign, so a value of 5 shows as "+5".
        holder.creditsView.setText("+" + task.getCredits());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
