/*
 * Shows how many lottery chances the caller passed in, and closes when the close button is tapped.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;

/**
 * 抽奖入口：显示本集练习得到的抽奖次数（extra "hasLotteryCount"，视频 "vid"）；返回后做题页
 * 停用抽奖按钮。
 */
public class LotteryActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    public void initViews() {
        // A missing "hasLotteryCount" extra shows 0 chances. The "vid" extra is not read here.
        int count = getIntent().getIntExtra("hasLotteryCount", 0);
        ((TextView) findViewById(R.id.tv_lottery_count)).setText("您有 " + count + " 次抽奖机会");
        findViewById(R.id.btn_lottery_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
