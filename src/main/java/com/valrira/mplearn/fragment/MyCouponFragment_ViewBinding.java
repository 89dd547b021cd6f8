package com.valrira.mplearn.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import h.i_2;
import h.u0_2;

import v0.e_2;

//我的优惠券
public class MyCouponFragment_ViewBinding implements Unbinder {
    private MyCouponFragment target;

    @u0_2
    public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
        this.target = target;

        //我的优惠券
        target.rvMyCoupon = e_2.g(source, R.id.rv_my_coupon, "field 'rvMyCoupon'", RecyclerView.class);
    }

    @Override
    @i_2
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        MyCouponFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvMyCoupon = null;
        }
    }
}
