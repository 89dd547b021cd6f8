/*
 * Order list screen: a ViewPager holds five OrderFragment pages, with tabs titled from the
 * arrOrder string array, and opens on the page given by the optional "type" extra. The activity
 * receives action callbacks from the fragments and results from screens it started. In each case
 * it reloads the set of pages affected, and every such set includes page 0. Pages are addressed by
 * their position in fragments, which differs from the number each fragment was created with.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

import n4.TabPagerAdapter;

import base.BaseFragment;

public class OrderActivity extends BaseActivity implements OrderFragment.OrderActionListener {
    @BindView(R.id.tab_my_order)
    public TabLayout tabMyOrder;
    @BindView(R.id.vp_my_order)
    public ViewPager vpMyOrder;
    private String[] tabTitles;
    private List<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_my_order;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        tabTitles = getResources().getStringArray(R.array.arrOrder);
        fragments = new ArrayList<>();
        fragments.add(OrderFragment.newInstance(0));
        fragments.add(OrderFragment.newInstance(1));
        fragments.add(OrderFragment.newInstance(2));
        // Fragment 4 is created before fragment 3, so list index 3 holds fragment 4 and index 4
        // holds fragment 3. The reload callbacks below use list indices.
        fragments.add(OrderFragment.newInstance(4));
        fragments.add(OrderFragment.newInstance(3));
        TabPagerAdapter orderPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpMyOrder.setAdapter(orderPagerAdapter);
        tabMyOrder.setupWithViewPager(vpMyOrder);
        Bundle extras = getIntent().getExtras();
        // The extra is a page position, not a fragment number. Type 3 opens the page built with
        // newInstance(4), and a missing bundle or extra opens page 0.
        int type = 0;
        if (extras != null) {
            type = extras.getInt("type", 0);
        }
        vpMyOrder.setCurrentItem(type);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onOrderDeleted() {
        // After a deletion, pages 3, 4 and 0 are reloaded, each behind its own null check. The
        // list is built in initData, so these callbacks depend on that having run.
        if (fragments.get(3) != null)
            ((OrderFragment) fragments.get(3)).reload();
        if (fragments.get(4) != null)
            ((OrderFragment) fragments.get(4)).reload();
        if (fragments.get(0) != null)
            ((OrderFragment) fragments.get(0)).reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5015 reloads pages 4, 2 and 0. Result 5013 reloads pages 2, 1 and 0 for request
        // 5006 or 5005. Any other combination reloads nothing.
        if (resultCode == 5015) {
            if (fragments.get(4) != null)
                ((OrderFragment) fragments.get(4)).reload();
            if (fragments.get(2) != null)
                ((OrderFragment) fragments.get(2)).reload();
            if (fragments.get(0) != null)
                ((OrderFragment) fragments.get(0)).reload();
        } else if (resultCode == 5013) {
            if (requestCode == 5006) {
                if (fragments.get(2) != null)
                    ((OrderFragment) fragments.get(2)).reload();
                if (fragments.get(1) != null)
                    ((OrderFragment) fragments.get(1)).reload();
                if (fragments.get(0) != null)
                    ((OrderFragment) fragments.get(0)).reload();
            } else if (requestCode == 5005) {
                if (fragments.get(2) != null)
                    ((OrderFragment) fragments.get(2)).reload();
                if (fragments.get(1) != null)
                    ((OrderFragment) fragments.get(1)).reload();
                if (fragments.get(0) != null)
                    ((OrderFragment) fragments.get(0)).reload();
            }
        }
    }

    @Override
    public void onOrderCancelled() {
        // A cancellation reloads pages 3, 1 and 0.
        if (fragments.get(3) != null)
            ((OrderFragment) fragments.get(3)).reload();
        if (fragments.get(1) != null)
            ((OrderFragment) fragments.get(1)).reload();
        if (fragments.get(0) != null)
            ((OrderFragment) fragments.get(0)).reload();
    }

    @Override
    public void onRefundCancelled() {
        // Reloads pages 4, 2 and 0, the same set as result 5015.
        if (fragments.get(4) != null)
            ((OrderFragment) fragments.get(4)).reload();
        if (fragments.get(2) != null)
            ((OrderFragment) fragments.get(2)).reload();
        if (fragments.get(0) != null)
            ((OrderFragment) fragments.get(0)).reload();
    }

    @Override
    public void onBuyAgain() {
        // Reloads pages 3, 0 and 1. Here page 0 is reloaded in the middle rather than last.
        if (fragments.get(3) != null)
            ((OrderFragment) fragments.get(3)).reload();
        if (fragments.get(0) != null)
            ((OrderFragment) fragments.get(0)).reload();
        if (fragments.get(1) != null)
            ((OrderFragment) fragments.get(1)).reload();
    }
}
