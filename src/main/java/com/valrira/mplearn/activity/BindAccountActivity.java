/*
 * Shows two tabs for binding the openid and access token received from a login to an account: one
 * for users who already have an account and one for those who do not. initListeners reads openid,
 * type and access_token from the launching intent, passes the same three values to both fragments
 * as arguments, and then wires the ViewPager to the TabLayout.
 */
package com.valrira.mplearn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.HaveAccountBindFragment;
import com.valrira.mplearn.fragment.NoAccountBindFragment;
import com.valrira.mplearn.view.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import n4.TabPagerAdapter;

public class BindAccountActivity extends BaseActivity {
    @BindView(R.id.tl_bind_account)
    public TabLayout tlBindAccount;
    @BindView(R.id.vp_bind_account)
    public ViewPager vpBindAccount;

    private String openId;
    private String accessToken;
    private String loginType;

    private HaveAccountBindFragment haveAccountFragment;
    private NoAccountBindFragment noAccountFragment;

    /**
     * Index 0 labels haveAccountFragment and index 1 noAccountFragment, matching the order in
     * which setupViewPager adds them.
     */
    private static final String[] tabTitles = new String[]{"已有初中物理学习账号", "没有初中物理学习账号"};
    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindaccount;
    }

    @Override
    public void initListeners() {
        Bundle bindBundle = getIntent().getExtras();
        // Without extras the three fields stay null, and the fragments then receive null under
        // each key.
        if (bindBundle!=null) {
            openId = bindBundle.getString("openid");
            loginType = bindBundle.getString("type");
            accessToken = bindBundle.getString("access_token");
        }
        setupViewPager();
    }

    private void setupViewPager() {
        // One Bundle object is set as the arguments of both fragments, so both see identical
        // openid, access_token and type values.
        Bundle bundle = new Bundle();
        bundle.putString("openid", openId);
        bundle.putString("access_token", accessToken);
        bundle.putString("type", loginType);
        haveAccountFragment = new HaveAccountBindFragment();
        haveAccountFragment.setArguments(bundle);
        noAccountFragment = new NoAccountBindFragment();
        noAccountFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(haveAccountFragment);
        fragments.add(noAccountFragment);
        vpBindAccount.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tlBindAccount.setIndicatorAutoFitText(true);//文字多少,横线多长
        // Runs after the adapter is set, so the tab layout can take its tabs and titles from the
        // pager.
        tlBindAccount.setupWithViewPager(vpBindAccount);
    }
    @Override
    public void setClickListeners() {
    }

    @Override
    public void initViews() {
    }
}
