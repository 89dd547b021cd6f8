/*
 * Shows condition strings in a grid and keeps one selected index. setSelectedPosition stores the
 * index and redraws the grid, and getView marks only the cell whose position equals it.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.mplearn.R;

import java.util.List;

/**
 * The cells of a customized-package condition grid (grades or textbooks); the selected one is
 * highlighted, -1 selects none.
 */
public class CustomizedConditionAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> conditions;
    /**
     * -1 matches no position, so no cell is highlighted until a selection is made.
     */
    private int selectedPosition = -1;

    public CustomizedConditionAdapter(Context context, List<String> conditions) {
        this.context = context;
        this.conditions = conditions;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every visible cell is rebound, so the old highlight clears in the same pass that draws
        // the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conditions.size();
    }

    @Override
    public Object getItem(int position) {
        return conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid resets its rows' own selected state when it lays them out, so the row's inner
        // cell carries the highlight.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_customized_condition, parent, false);
        TextView tv = (TextView) row.findViewById(R.id.tv_condition);
        tv.setText(conditions.get(position));
        // Set on every bind because a recycled cell may still carry the selected state of its old
        // position; an index past the end highlights nothing.
        tv.setSelected(position == selectedPosition);
        return row;
    }
}
