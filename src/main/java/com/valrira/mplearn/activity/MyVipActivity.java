/*
 * Reads the stored VIP flag once to choose the status text and the button label. Taps open
 * VipOpenCenterActivity or VipOrderActivity.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;

import w4.PreferenceUtil;

/**
 * The user's VIP state, with the way to open or renew it and to the VIP orders.
 */
public class MyVipActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    public void initViews() {
        // The flag is read only here, so the texts do not change while the screen is open, even if
        // the flag changes.
        boolean isVip = PreferenceUtil.getBoolean(context, "IS_VIP_KEY");
        ((TextView) findViewById(R.id.tv_vip_state)).setText(isVip ? "您已是会员" : "您还不是会员");
        TextView openVip = findViewById(R.id.tv_open_vip);
        openVip.setText(isVip ? "续费会员" : "开通会员");
        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, VipOpenCenterActivity.class));
            }
        });
        findViewById(R.id.tv_vip_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, VipOrderActivity.class));
            }
        });
    }
}
