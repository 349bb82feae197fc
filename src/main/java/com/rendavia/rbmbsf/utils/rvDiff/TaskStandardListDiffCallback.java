/*
 * Gives DiffUtil the sizes of two task lists and matches rows by object identity. Rows that appear
 * or disappear when a group folds are then animated as inserts and removals rather than as
 * changes.
 */
package com.rendavia.rbmbsf.utils.rvDiff;

import android.support.v7.util.DiffUtil;

import com.rendavia.rbmbsf.bean.StandardTaskBean;

import java.util.List;

/**
 * Compares the task rows before and after a group is folded or unfolded. Rows are the same
 * bean objects in both lists.
 */
public class TaskStandardListDiffCallback extends DiffUtil.Callback {

    private List<StandardTaskBean> oldList;
    private List<StandardTaskBean> newList;

    public TaskStandardListDiffCallback(List<StandardTaskBean> oldList, List<StandardTaskBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses == rather than equals, so two distinct beans with equal fields count as different
        // rows.
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }

    /**
     * Only called for the same object, whose rebinding the caller forces itself.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }
}
