/*
 * Binds each hot course's title and cover into a row. A tap starts VideoDetailActivity with the
 * course id under the key "cid". The data list, inflater and image loader come from the base
 * adapter.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.VideoDetailActivity;
import com.valrira.mplearn.bean.SubjectData;

import java.util.List;

import n4.BaseAdapter;

/**
 * A subject's hot courses: cover and title; a row opens the course.
 */
public class RvHotCourseAdapter extends BaseAdapter<SubjectData.HotsBean, RvHotCourseAdapter.ViewHolder> {

    public RvHotCourseAdapter(Context context, List<SubjectData.HotsBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_hot_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's course.
        final SubjectData.HotsBean hot = dataList.get(position);
        holder.tvTitle.setText(hot.getTitle());
        imageLoader.loadImage(hot.getImg(), holder.ivCover);
        // Replaced on each bind, so a recycled row opens the course it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("cid", hot.getId());
                // A plain start, so nothing comes back to this list when the detail screen closes.
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        /**
         * Views are resolved once per inflated row and kept for later binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_hot_cover);
            tvTitle = itemView.findViewById(R.id.tv_hot_title);
        }
    }
}
