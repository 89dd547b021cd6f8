/*
 * Shows a pager of three full-background image pages and two buttons that start RegisterActivity
 * or OneClickLoginActivity. This screen is not finished on either tap, so going back returns to
 * it.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.view.AutoHeightViewpager;

import java.util.ArrayList;
import java.util.List;

import app.image.DensityUtil;
import n4.ViewPagerAdapter;

/**
 * 引导页：几页介绍图，下方注册、登录按钮。
 */
public class GuideActivity extends BaseActivity {
    /**
     * The pager shows the pages in this order.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    @BindView(R.id.viewPager_guide)
    public AutoHeightViewpager viewPagerGuide;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.ll_button)
    public RelativeLayout llButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        List<View> pages = new ArrayList<>();
        for (int page : PAGES) {
            View view = new View(context);
            view.setBackgroundResource(page);
            // Minimum height of 480 converted by DensityUtil.dp2px, so each page has a height even
            // though a bare View has no content to measure.
            view.setMinimumHeight(DensityUtil.dp2px(context, 480));
            pages.add(view);
        }
        // The adapter is given the page views themselves, in PAGES order.
        viewPagerGuide.setAdapter(new ViewPagerAdapter<>(pages));
    }

    @Override
    public void setListeners() {
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegisterActivity.class));
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OneClickLoginActivity.class));
            }
        });
    }
}
