/*
 * Hosts two coupon list pages in a tabbed pager and chooses their arguments from how the screen
 * was opened. initViews reads the "type" extra and an optional orderId, then builds two
 * MyCouponFragment instances, one for "coupon" and one for "exchangeCoupon". It attaches them with
 * titles from the arr_my_coupon string array. The "dialog" route gives both fragments inWay 0, and
 * the "order" route gives them inWay 1 plus the orderId; any other type leaves the pager without
 * an adapter. setListeners makes the top bar's right text open UselessCouponActivity.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.MyCouponFragment;
import com.valrira.mplearn.view.TabLayout.TabLayout;
import com.valrira.mplearn.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import n4.TabPagerAdapter;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.tl_my_coupon)
    public TabLayout tlMyCoupon;
    @BindView(R.id.vp_my_coupon)
    public ViewPager vpMyCoupon;
    @BindView(R.id.topbar_my_coupon)
    public TopBar topBar;

    /**
     * Defaults to 0 when the intent has no "orderId", and is passed on only in the "order" route.
     */
    private int orderId;
    private String type;
    private MyCouponFragment couponFragment,exchangeFragment;
    /**
     * The list order sets the page order: the coupon fragment comes first and the exchange
     * fragment second. It is passed to TabPagerAdapter together with the titles array.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }
    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent!=null){
            type = intent.getStringExtra("type");
            orderId = intent.getIntExtra("orderId",0);
        }
        // Only "dialog" and "order" build pages. For example, type "order" with orderId 42 gives
        // both fragments inWay 1 and orderId 42, while "dialog" gives inWay 0 and no orderId.
        switch (type){
            case "dialog":
                couponFragment = new MyCouponFragment();//准备优惠券fg数据
                exchangeFragment = new MyCouponFragment();//准备兑换码fg数据
                Bundle coupon = new Bundle();
                coupon.putString("type", "coupon");
                coupon.putInt("inWay",0);
                couponFragment.setArguments(coupon);
                Bundle exchangeCoupon = new Bundle();
                exchangeCoupon.putInt("inWay",0);
                exchangeCoupon.putString("type", "exchangeCoupon");
                exchangeFragment.setArguments(exchangeCoupon);
                fragments.add(couponFragment);
                fragments.add(exchangeFragment);
                vpMyCoupon.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.arr_my_coupon)));
                tlMyCoupon.setIndicatorAutoFitText(true);
                // The tab layout is linked after the adapter is set, so the pager it connects to
                // already holds both pages.
                tlMyCoupon.setupWithViewPager(vpMyCoupon);
                break;
            case "order":
                couponFragment = new MyCouponFragment();//准备优惠券fg数据
                exchangeFragment = new MyCouponFragment();//准备兑换码fg数据
                Bundle orderCoupon = new Bundle();
                orderCoupon.putString("type", "coupon");
                orderCoupon.putInt("inWay",1);
                orderCoupon.putInt("orderId",orderId);
                couponFragment.setArguments(orderCoupon);
                Bundle orderExchangeCoupon = new Bundle();
                orderExchangeCoupon.putInt("inWay",1);
                orderExchangeCoupon.putInt("orderId",orderId);
                orderExchangeCoupon.putString("type", "exchangeCoupon");
                exchangeFragment.setArguments(orderExchangeCoupon);
                fragments.add(couponFragment);
                fragments.add(exchangeFragment);
                vpMyCoupon.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.arr_my_coupon)));
                tlMyCoupon.setIndicatorAutoFitText(true);
                tlMyCoupon.setupWithViewPager(vpMyCoupon);
                break;
        }


    }

    @Override
    public void initListeners() {
    }

    @Override
    public void setListeners() {
        // The right-hand text of the top bar opens the unusable-coupon list, whichever route
        // opened this screen.
        topBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UselessCouponActivity.class);
                startActivity(intent);
            }
        });
    }
}
