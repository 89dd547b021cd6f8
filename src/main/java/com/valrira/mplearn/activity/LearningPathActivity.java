/*
 * Hosts a LearningPathFragment in a frame container and passes an optional type string from the
 * launching intent on to it as a fragment argument.
 */
package com.valrira.mplearn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.fragment.LearningPathFragment;

/**
 * 学习路径
 */
public class LearningPathActivity extends BaseActivity {

    private Fragment fragment;


    @BindView(R.id.fl_container_learning_path)
    public FrameLayout flContainerLearningPath;


    @Override
    public int getLayoutId() {
        return R.layout.activity_learning_path;
    }

    @Override
    public void initViews() {
        fragment = new LearningPathFragment();
        String type = getIntent().getStringExtra("type");
        // Without a type extra the fragment gets no arguments bundle at all, rather than one
        // holding null.
        if (type != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is added under the tag ONE each time initViews runs; no existing fragment
        // with that tag is looked up first.
        transaction.add(R.id.fl_container_learning_path, fragment, "ONE");
        transaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only this activity's own reference; the fragment manager still handles the
        // fragment itself.
        fragment = null;
    }

}
