/*
 * Binds each news item to a row with its title, description and picture. The data list, inflater
 * and image loader come from the base adapter, and this class sets no click handling.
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
 * News rows: title, description and picture. setData and addData copy the given page.
 */
public class InfoListAdapter extends BaseAdapter<NewsDataBean.DataBean, InfoListAdapter.ViewHolder> {

    public InfoListAdapter(Context context, List<NewsDataBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_info_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is read from the base adapter's dataList at the bound position. Both texts are
        // set on every bind, so a recycled row never keeps the previous item's words.
        NewsDataBean.DataBean news = dataList.get(position);
        holder.tvTitle.setText(news.getTitle());
        holder.tvDesc.setText(news.getDescription());
        // The row's own ImageView is passed on each bind, so a recycled row is given the new
        // item's picture.
        imageLoader.loadImage(news.getImage(), holder.ivNews);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivNews;
        final TextView tvTitle;
        final TextView tvDesc;

        /**
         * The three child views are looked up once per inflated row, so binding does not search
         * the layout again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivNews = itemView.findViewById(R.id.iv_news);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvDesc = itemView.findViewById(R.id.tv_news_desc);
        }
    }
}
