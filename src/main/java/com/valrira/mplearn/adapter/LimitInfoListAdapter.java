/*
 * Shows news items as rows of picture, title and description. It draws the list, inflater and
 * image loader from the base adapter and leaves taps to the code that owns the list.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.NewsDataBean;

import java.util.List;

import n4.BaseAdapter;

/**
 * A short news list: image, title and description; OrbitFragment opens one on a click.
 */
public class LimitInfoListAdapter extends BaseAdapter<NewsDataBean.DataBean, LimitInfoListAdapter.ViewHolder> {

    public LimitInfoListAdapter(Context context, List<NewsDataBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_limit_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bound position indexes the base adapter's dataList directly, so it must be below the
        // list's size.
        NewsDataBean.DataBean news = dataList.get(position);
        holder.tvTitle.setText(news.getTitle());
        holder.tvDesc.setText(news.getDescription());
        // The loader gets this holder's ImageView on every bind, replacing whatever picture a
        // recycled row held.
        imageLoader.loadImage(news.getImage(), holder.ivImage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvDesc;

        /**
         * Child views are resolved once when the row is inflated and kept in the holder for all
         * later binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_info_image);
            tvTitle = itemView.findViewById(R.id.tv_info_title);
            tvDesc = itemView.findViewById(R.id.tv_info_desc);
        }
    }
}
