/*
 * Displays a fixed array of strings, one per row, in a layout the caller chooses. The array is
 * held, not copied, and its length is the row count.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list of plain texts; each row is the given item layout, whose root is a TextView.
 */
public class SimpleRvAdapter extends RecyclerView.Adapter<SimpleRvAdapter.TextHolder> {
    private final LayoutInflater inflater;
    private final int itemLayout;
    private final String[] texts;

    public SimpleRvAdapter(Context context, int itemLayout, String[] texts) {
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = itemLayout;
        this.texts = texts;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(inflater.inflate(itemLayout, parent, false));
    }

    /**
     * The cast requires the layout's root to be a TextView; any other root throws
     * ClassCastException when a row is bound.
     */
    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(texts[position]);
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    /**
     * Adds nothing; it exists only because RecyclerView.ViewHolder is abstract.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextHolder(View itemView) {
            super(itemView);
        }
    }
}
