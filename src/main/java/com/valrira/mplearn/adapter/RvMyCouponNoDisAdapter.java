/*
 * Shows MyCouponNoDisBean rows that are already flat, taken from the inherited dataList without
 * conversion. It reuses RvMyCouponAdapter's holder and bindCoupon, so taps behave the same as
 * there.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.MyCouponNoDisBean;

import java.util.List;

import n4.BaseAdapter;

/**
 * Exchange codes and coupons in one list, shown and tapped as RvMyCouponAdapter's rows.
 */
public class RvMyCouponNoDisAdapter extends BaseAdapter<MyCouponNoDisBean, RvMyCouponAdapter.ViewHolder> {
    private final int inWay;
    private final int orderId;

    public RvMyCouponNoDisAdapter(Context context, List<MyCouponNoDisBean> list, int inWay, int orderId) {
        super(context, list);
        this.inWay = inWay;
        this.orderId = orderId;
    }

    /**
     * Only forwards to the inherited setData.
     */
    public void updateData(List<MyCouponNoDisBean> list) {
        setData(list);
    }

    @Override
    public RvMyCouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RvMyCouponAdapter.ViewHolder(inflater.inflate(R.layout.item_my_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RvMyCouponAdapter.ViewHolder holder, int position) {
        // Each bean's value decides the label: null shows the exchange code text, otherwise a coin
        // amount.
        RvMyCouponAdapter.bindCoupon(context, holder, dataList.get(position), inWay);
    }
}
