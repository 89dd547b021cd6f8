/*
 * Lists the choices of a drop-down filter popup in item_rv_pop rows and marks one through the
 * TextView's selected state. It keeps its own copy of the strings, redraws fully on setData or
 * setSelectedPosition, and handles no clicks.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选弹窗里的选项列表，选中项高亮（-1 为都不选）。
 */
public class RvPopAdapter extends RecyclerView.Adapter<RvPopAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * A private copy filled by setData, so the caller's list can change without affecting the
     * rows.
     */
    private final List<String> items = new ArrayList<>();
    private int selectedPosition;

    public RvPopAdapter(Context context, List<String> items, int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
        setData(items);
    }

    public void setData(List<String> list) {
        items.clear();
        // A null list leaves no choices.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_rv_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvItem.setText(items.get(position));
        // The selected state is what selector backgrounds react to; -1, or any position outside
        // the list, highlights no row.
        holder.tvItem.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvItem;

        ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_pop_item);
        }
    }
}
