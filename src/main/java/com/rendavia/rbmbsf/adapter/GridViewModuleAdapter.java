/*
 * Adapts subject module data to grid cells. It inflates item_grid_module only when no recycled
 * view is offered and keeps the name and value views in a tagged holder. Each bind applies the
 * module's background and text colour when they are set, then its name and value.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.SubjectIndexData;

import java.util.List;

/**
 * Grid cells of the subject modules: name and share, on the module's background and colour.
 */
public class GridViewModuleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so colours filled in later show once the grid redraws.
     */
    private List<SubjectIndexData> modules;

    public GridViewModuleAdapter(Context context, List<SubjectIndexData> modules) {
        this.context = context;
        this.modules = modules;
    }

    class ViewHolder {
        TextView nameView;
        TextView valueView;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int i) {
        return modules.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_module, viewGroup, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_module_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_module_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectIndexData module = modules.get(i);
        // The colours are set by the fragment after the list is filled; 0 means not set yet.
        if (module.getModuleBgResId() != 0) {
            convertView.setBackgroundResource(module.getModuleBgResId());
        }
        // Since zero skips a step, a recycled cell keeps the previous module's background or value
        // colour until this module has its own.
        if (module.getModuleColor() != 0) {
            holder.valueView.setTextColor(module.getModuleColor());
        }
        holder.nameView.setText(module.getModuleName());
        // The value is followed by a percent sign, so a value of 35 reads 35%.
        holder.valueView.setText(module.getModuleValue() + "%");
        return convertView;
    }
}
