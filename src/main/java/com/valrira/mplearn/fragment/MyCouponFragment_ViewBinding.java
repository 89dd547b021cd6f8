/*
 * Looks up the RecyclerView with id rv_my_coupon in the given view and stores it in
 * MyCouponFragment.rvMyCoupon; unbind clears that field again.
 */
package com.valrira.mplearn.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

//我的优惠券
public class MyCouponFragment_ViewBinding implements Unbinder {
    private MyCouponFragment target;

    @UiThread
    public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
        this.target = target;

        //我的优惠券
        target.rvMyCoupon = Utils.findRequiredViewAsType(source, R.id.rv_my_coupon, "field 'rvMyCoupon'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding works only once. Because target is set to null here, a second call throws
        // IllegalStateException.
        MyCouponFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvMyCoupon = null;
        }
    }
}
