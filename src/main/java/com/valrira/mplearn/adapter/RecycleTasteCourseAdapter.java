/*
 * Binds each free trial item's title and cover into a row, using the base adapter's data list,
 * inflater and image loader. No click listener is set in this class.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.HostDataBean;

import java.util.List;

import n4.BaseAdapter;

/**
 * Home page free trial videos: cover and title; HostFragment plays one on a click.
 */
public class RecycleTasteCourseAdapter extends BaseAdapter<HostDataBean.FreesBean, RecycleTasteCourseAdapter.ViewHolder> {

    public RecycleTasteCourseAdapter(Context context, List<HostDataBean.FreesBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_taste_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item comes from the base adapter's dataList at the bound position.
        HostDataBean.FreesBean free = dataList.get(position);
        holder.tvTitle.setText(free.getTitle());
        // The cover is requested again on each bind, so a recycled row shows the new item's image.
        imageLoader.loadImage(free.getImg(), holder.ivCover);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        /**
         * The cover and title views are found once per inflated row and reused on every later
         * bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_taste_cover);
            tvTitle = itemView.findViewById(R.id.tv_taste_title);
        }
    }
}
