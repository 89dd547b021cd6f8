/*
 * Supplies activity_orbit as the layout; initViews titles the top bar and adds a new
 * VideoOrbitFragment to the fl_orbit_container view of that layout.
 */
package com.valrira.mplearn.activity;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.VideoOrbitFragment;
import com.valrira.mplearn.view.TopBar;

/**
 * 视频学习统计（单页）：承载 VideoOrbitFragment。
 */
public class VideoOrbitActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_orbit;
    }

    @Override
    public void initViews() {
        ((TopBar) findViewById(R.id.tb)).setTitle("视频学习统计");
        // The fragment is added, not replaced, so each run of initViews puts one more fragment
        // into the container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_orbit_container, new VideoOrbitFragment()).commit();
    }
}
