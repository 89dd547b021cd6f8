package com.valrira.mplearn.activity;

import android.content.Intent;

import com.valrira.mplearn.R;
import com.valrira.mplearn.application.MyApplication;
import com.valrira.mplearn.baseclass.BaseActivity;

import w4.PreferenceUtil;

/**
 * 启动页：首次运行进引导页，未登录进一键登录，已登录进主界面。
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initListeners() {
        Intent intent;
        if (!PreferenceUtil.getBoolean(context, "IS_NOT_FIRST_RUN")) {
            intent = new Intent(context, GuideActivity.class);
        } else if (!MyApplication.isLoggedIn()) {
            intent = new Intent(context, OneClickLoginActivity.class);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("from", "SplashActivity");
        }
        startActivity(intent);
        finish();
    }
}
