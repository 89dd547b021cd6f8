/*
 * Hosts one LookExerciseFragment in the question bank container and passes the "subject" extra on
 * as the fragment's "subject" argument.
 */
package com.valrira.mplearn.activity;

import android.os.Bundle;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.LookExerciseFragment;

/**
 * 题库：回看做过的题目（科目 extra "subject"），内容由 LookExerciseFragment 显示。
 */
public class QuestionBankSActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_question_bank;
    }

    @Override
    public void initViews() {
        LookExerciseFragment fragment = new LookExerciseFragment();
        Bundle args = new Bundle();
        // A missing extra falls back to subject 4.
        args.putInt("subject", getIntent().getIntExtra("subject", 4));
        fragment.setArguments(args);
        // The arguments are set before the transaction, so the fragment has them when it is
        // created.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_question_bank, fragment).commit();
    }
}
