/*
 * A RecyclerView with only the layout constructor; it adds no behaviour, so editing and deleting
 * rows rests with the adapter.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 消息列表所用的 RecyclerView（编辑、删除由适配器的编辑模式完成）。
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
