/*
 * Shows ad entries in a RecyclerView. onCreateViewHolder inflates item_rv_ads rows, and
 * onBindViewHolder fills the title, an optional description, the end time and a remotely loaded
 * image from the entry at that position. The list given to the constructor is stored as is, and
 * its size gives getItemCount.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.AdsData;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RvAdsAdapter extends RecyclerView.Adapter<RvAdsAdapter.ViewHolder> {

    private Context context;
    private List<AdsData.DataBean> items;

    public RvAdsAdapter(Context context, List<AdsData.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RvAdsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_ads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RvAdsAdapter.ViewHolder holder, int position) {
        AdsData.DataBean dataBean = items.get(position);
        holder.tvTitle.setText(dataBean.getTitle());

        // Empty content hides the description with GONE, so no blank line is left. A recycled row
        // is made visible again when it gets text.
        if (!dataBean.getContent().equals("")){
            holder.tvDesc.setText(dataBean.getContent());
            holder.tvDesc.setVisibility(View.VISIBLE);
        }else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        // Only the first 16 characters of end_time are shown, and a shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        holder.tvDate.setText(dataBean.getEnd_time().substring(0,16));
        // Picasso loads the image asynchronously. When a recycled view is bound again, the new
        // request for the same ImageView replaces the pending one.
        Picasso.with(context).load(dataBean.getImg()).into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.iv)
        public ImageView iv;
        @BindView(R.id.tv_date)
        public TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
