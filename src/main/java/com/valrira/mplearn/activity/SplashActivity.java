/*
 * Chooses the first screen: the guide on first run, one-click login when no user is logged in, and
 * otherwise a token login before the main screen. The checks run in that order, so the guide wins
 * even for a logged-in user until IS_NOT_FIRST_RUN is stored.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;

import com.valrira.mplearn.R;
import com.valrira.mplearn.application.MyApplication;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.LoginResponseData;
import com.valrira.mplearn.callback.HttpCallback;

import retrofit2.Call;

import w4.PreferenceUtil;

/**
 * 启动页：首次运行进引导页，未登录进一键登录，已登录用存着的 token 登录后进主界面（带上登录结果给每日登录提示）。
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
            apiService.postTokenLogin().enqueue(new HttpCallback<BaseResponse<LoginResponseData>>() {
                @Override
                public void onSuccess(Call<BaseResponse<LoginResponseData>> call, BaseResponse<LoginResponseData> response) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("from", "SplashActivity");
                    // Carries the login code, days and credits to MainActivity, along with "from".
                    intent.putExtra("loginCode", response.getCode());
                    intent.putExtra("days", response.getData().getDays());
                    intent.putExtra("credits", response.getData().getCridits());
                    startActivity(intent);
                    // The splash is finished after the next screen starts, so Back does not return
                    // to it.
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    // An invalid token has already opened the logged-out dialog; otherwise the
                    // main screen opens without the login tip.
                    if (code != HttpCallback.TOKEN_INVALID) {
                        startActivity(new Intent(context, MainActivity.class).putExtra("from", "SplashActivity"));
                    }
                    finish();
                }
            });
            // Leaves now so the shared start below does not run; in this branch only the callback
            // opens the next screen.
            return;
        }
        startActivity(intent);
        finish();
    }
}
