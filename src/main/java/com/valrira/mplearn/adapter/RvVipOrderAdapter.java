/*
 * Lists past VIP orders from VipOrderHistoryBean items, showing order id, state, package length
 * and fee. onBindViewHolder picks a pending or completed look from the status string and turns the
 * month count into years and months. A pending row's pay button reports its position to the
 * listener given through setPayClickListener.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.VipOrderHistoryBean;

import java.util.List;

import n4.BaseAdapter;

public class RvVipOrderAdapter extends BaseAdapter<VipOrderHistoryBean,RvVipOrderAdapter.ViewHolder> {
    private OnPayClickListener payClickListener;

    public RvVipOrderAdapter(Context context, List<VipOrderHistoryBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vip_order_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        VipOrderHistoryBean bean = dataList.get(position);
        holder.tvOrderNum.setText(bean.getOrderid());
        // Status "1" means awaiting payment (待支付) and shows the pay button; any other value counts
        // as completed (已完成) and shows the pay time instead. The status must be non-null, or
        // equals throws.
        if (bean.getStatus().equals("1")){
            holder.tvOrderState.setText("待支付");
            holder.tvToPay.setVisibility(View.VISIBLE);
            holder.tvPayTime.setVisibility(View.GONE);
            holder.tvToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (payClickListener!=null){
                        payClickListener.onPayClick(position);
                    }
                }
            });
        }else {
            holder.tvOrderState.setText("已完成");
            holder.tvToPay.setVisibility(View.GONE);
            holder.tvPayTime.setVisibility(View.VISIBLE);
            holder.tvPayTime.setText("成交时间 "+bean.getPay_time());
        }

        // months must be a decimal integer string, or parseInt throws NumberFormatException.
        // Values of twelve or more are split into years and leftover months: 30 gives 2年6个月, 24
        // gives 2年 with no month part, and 8 stays 8个月.
        int months = Integer.parseInt(bean.getMonths());
        if (months>=12){
            int year = months/12;
            int month = months%12;
            if (month==0){
                holder.tvVipTime.setText("套餐时长："+year+"年");
            }else {
                holder.tvVipTime.setText("套餐时长："+year+"年"+month+"个月");
            }
        }else {
            holder.tvVipTime.setText("套餐时长："+months+"个月");
        }
        // The fee is shown exactly as given, with no formatting.
        holder.tvPrice.setText(bean.getFee());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_order_num_str)
        public TextView tvOrderNumStr;
        @BindView(R.id.tv_order_num)
        public TextView tvOrderNum;
        @BindView(R.id.tv_order_state)
        public TextView tvOrderState;
        @BindView(R.id.iv_order_bg)
        public ImageView ivOrderBg;
        @BindView(R.id.tv_order_title)
        public TextView tvOrderTitle;
        @BindView(R.id.tv_vip_time)
        public TextView tvVipTime;
        @BindView(R.id.tv_price_str)
        public TextView tvPriceStr;
        @BindView(R.id.tv_price_flag)
        public TextView tvPriceFlag;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_to_pay)
        public TextView tvToPay;
        @BindView(R.id.tv_pay_time)
        public TextView tvPayTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setPayClickListener(OnPayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    /**
     * Callback for the pay button; the position passed is the one this row was bound at.
     */
    public interface OnPayClickListener{
        void onPayClick(int position);
    }
}
