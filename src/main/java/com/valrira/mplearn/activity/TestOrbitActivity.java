/*
 * Titles the top bar "题目练习统计" and adds one TestOrbitFragment into fl_orbit_container while the
 * views are set up.
 */
package com.valrira.mplearn.activity;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.TestOrbitFragment;
import com.valrira.mplearn.view.TopBar;

/**
 * 题目练习统计（单页）：承载 TestOrbitFragment。
 */
public class TestOrbitActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_orbit;
    }

    @Override
    public void initViews() {
        ((TopBar) findViewById(R.id.tb)).setTitle("题目练习统计");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_orbit_container, new TestOrbitFragment()).commit();
    }
}
