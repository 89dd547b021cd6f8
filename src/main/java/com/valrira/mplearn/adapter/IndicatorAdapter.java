/*
 * Draws one dot per Boolean in the list, with the selected circle for true and the unselected one
 * for false. To move the highlight, the caller changes which entries are true and has the list
 * redrawn.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.mplearn.R;

import java.util.List;

import n4.BaseAdapter;

/**
 * Dots under the specials pager: one per page, the true one drawn selected.
 */
public class IndicatorAdapter extends BaseAdapter<Boolean, IndicatorAdapter.ViewHolder> {

    public IndicatorAdapter(Context context, List<Boolean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every true entry is drawn selected, however many there are. A null entry throws on
        // unboxing, so the list must hold only true or false.
        holder.itemView.setBackgroundResource(dataList.get(position)
                ? R.drawable.shape_circle_selected : R.drawable.shape_circle_not_selected);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
