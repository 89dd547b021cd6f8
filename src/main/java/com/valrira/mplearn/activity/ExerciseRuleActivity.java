/*
 * Gives BaseActivity its layout id and adds no behaviour or data loading of its own.
 */
package com.valrira.mplearn.activity;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;

/**
 * 做题规则：只有标题。
 */
public class ExerciseRuleActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_rule;
    }
}
