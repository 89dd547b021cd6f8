/*
 * Shows VIP packages from VipPackageBean items with title, current price and original price, and
 * marks one row as selected. The selected index is kept in selectedPosition; setSelectedPosition
 * stores a new index and refreshes the list so that only the matching row gets the selected
 * background.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.VipPackageBean;

import java.util.List;

import n4.BaseAdapter;

import app.image.ViewUtil;

public class RvVipPackageAdapter extends BaseAdapter<VipPackageBean, RvVipPackageAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first package is highlighted before any selection is made; an index
     * outside the list highlights no row.
     */
    private int selectedPosition=0;

    public RvVipPackageAdapter(Context context, List<VipPackageBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vip_package_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipPackageBean bean = dataList.get(position);
        holder.tvTimeLimit.setText(bean.getTitle());
        holder.tvPrice.setText(String.valueOf(bean.getPrice()));
        holder.tvOldPrice.setText(String.valueOf(bean.getOrig()));
        // setWidth takes pixels: the width that ViewUtil reports for llOldPrice, plus 2, e.g. 60
        // becomes 62.
        holder.tvOldPriceLine.setWidth(ViewUtil.getViewWidth(holder.llOldPrice)+2);
        // Both branches set a background, so a recycled row never keeps an earlier highlight.
        if (selectedPosition==position){
            holder.itemView.setBackgroundResource(R.drawable.shape_selected_vip_package_bg);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.shape_vip_package_bg);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_time_limit)
        public TextView tvTimeLimit;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.ll_old_price)
        public LinearLayout llOldPrice;
        @BindView(R.id.tv_old_price_line)
        public TextView tvOldPriceLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because the previously highlighted row must be redrawn too.
        notifyDataSetChanged();
    }
}
