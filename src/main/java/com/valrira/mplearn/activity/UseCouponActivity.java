/*
 * Builds the argument bundle for a MyCouponFragment from the launching intent's extras and places
 * the fragment in fl_use_coupon.
 */
package com.valrira.mplearn.activity;

import android.os.Bundle;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.MyCouponFragment;

/**
 * What a coupon applies to ("type" course or package, "ticket_id"); without a coupon, the usable
 * coupons.
 */
public class UseCouponActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_coupon;
    }

    @Override
    public void initViews() {
        String type = getIntent().getStringExtra("type");
        String ticketId = getIntent().getStringExtra("ticket_id");
        Bundle args = new Bundle();
        // With no ticket_id the type is "coupon". Otherwise "package" stays "package" and any
        // other value, null included, becomes "course". For example, type null with ticket_id "7"
        // gives "course".
        args.putString("type", ticketId == null ? "coupon" : "package".equals(type) ? "package" : "course");
        args.putString("ticket_id", ticketId);
        args.putInt("inWay", 0);
        MyCouponFragment fragment = new MyCouponFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_use_coupon, fragment).commit();
    }
}
