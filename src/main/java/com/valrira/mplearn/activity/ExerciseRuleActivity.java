package com.valrira.mplearn.activity;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;

/**
 * 做题规则：积分、成绩与纠错的说明（静态文字）。
 */
public class ExerciseRuleActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_rule;
    }
}
