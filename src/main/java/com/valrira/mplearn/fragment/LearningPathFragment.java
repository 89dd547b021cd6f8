/*
 * Hosts a VideoOrbitFragment and a TestOrbitFragment as two tabbed pages in a ViewPager linked to
 * a custom TabLayout, and picks the opening tab from the "type" argument. The owner marks it
 * visible through BaseFragmentCallback. When it is re-shown while marked visible, it asks both
 * pages to refresh. It also sets the status bar colour on setup and on each re-show, and the left
 * icon finishes the activity.
 */
package com.valrira.mplearn.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b5.ScreenHelper;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import n4.TabPagerAdapter;

import base.BaseFragment;

import t4.BaseFragmentCallback;

public class LearningPathFragment extends BaseFragment implements BaseFragmentCallback {
    @BindView(R.id.tl_statistics)
    public TabLayout tlStatistics;
    @BindView(R.id.vp_statistics)
    public ViewPager vpStatistics;
    @BindView(R.id.itv_left)
    public IconTextView itvBack;

    private VideoOrbitFragment videoOrbitFragment;
    private TestOrbitFragment testOrbitFragment;

    /**
     * Position in this list fixes the tab index: 0 is the video page and 1 the test page. The
     * "type" check below relies on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private boolean userVisible = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_orbit_new, container, false);
    }

    @Override
    public void initData() {
        videoOrbitFragment = new VideoOrbitFragment();
        testOrbitFragment = new TestOrbitFragment();
        fragments.add(videoOrbitFragment);
        fragments.add(testOrbitFragment);
        // Uses the child fragment manager because the pages live inside this fragment. Tab titles
        // come from arr_orbit_titles.
        vpStatistics.setAdapter(new TabPagerAdapter(
                getChildFragmentManager(), fragments,
                getResources().getStringArray(R.array.arr_orbit_titles)));
        tlStatistics.setIndicatorAutoFitText(true);
        tlStatistics.setupWithViewPager(vpStatistics);
        // getArguments() must be non-null here. "question" selects page 1 and "video" page 0. A
        // null or any other value leaves the pager on its default page.
        String fragmentName = getArguments().getString("type");
        if (fragmentName != null) {
            if (fragmentName.equals("question")) {
                vpStatistics.setCurrentItem(1);
            } else if (fragmentName.equals("video")) {
                vpStatistics.setCurrentItem(0);
            }
        }
    }



    @Override
    public void initView(View view) {
        ScreenHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));
    }

    @Override
    public void initListener() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when setUserVisible last received true and the fragment is being shown
        // rather than hidden. The detach checks skip a page that is no longer attached.
        if (userVisible && !hidden) {
            if (videoOrbitFragment != null && !videoOrbitFragment.isDetached()) {
                videoOrbitFragment.refreshData(false);
            }
            if (testOrbitFragment != null && !testOrbitFragment.isDetached()) {
                testOrbitFragment.refreshData(false);
            }
        }
        // 重新显示时恢复状态栏颜色
        if (!hidden) {
            ScreenHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));
        }
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        // Stores the flag read by onHiddenChanged; it defaults to false, so no refresh happens
        // until the owner calls this with true.
        this.userVisible = isVisibleToUser;
    }
}
