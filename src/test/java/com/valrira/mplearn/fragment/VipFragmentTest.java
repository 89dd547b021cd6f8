/*
 * Checks the VIP tab of MainActivity for a user with VIP time and for one without. vipTab taps the
 * ll_orbit tab, waits until the VIP course list has rows and drains earlier launches, so started
 * reads only the taps that follow.
 */
package com.valrira.mplearn.fragment;

import static com.valrira.mplearn.fragment.MainScreen.click;
import static com.valrira.mplearn.fragment.MainScreen.dialog;
import static com.valrira.mplearn.fragment.MainScreen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.activity.MainActivity;

import apistub.StubState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The VIP tab, once its course list has come. */
    private VipFragment vipTab(MainActivity main) {
        VipFragment vip = MainScreen.tab(main, R.id.ll_orbit, VipFragment.class);
        StandIn.await(() -> vip.rvVipCourse.getAdapter().getItemCount() > 0);
        MainScreen.forgetStarted(main);
        return vip;
    }

    @Test
    public void vipCardRenewsAndOpensStatistics() {
        StubState.User user = standIn.login("13800000001");
        // VIP until 2 × 24 × 3,600,000 = 172,800,000 ms from now, which the card must show as 2
        // days left. IS_VIP_KEY is awaited so the tab opens in its VIP state.
        user.vipUntil = System.currentTimeMillis() + 2 * 24 * 3600_000L;
        MainActivity main = MainScreen.start();
        StandIn.await(() -> PreferenceUtil.getBoolean(app, "IS_VIP_KEY"));
        VipFragment vip = vipTab(main);

        assertEquals(View.VISIBLE, vip.rlVipInfo.getVisibility());
        assertEquals("您的VIP还有2天到期", vip.tvVipDays.getText().toString());
        click(vip.tvRenewal);
        assertEquals(".activity.VipOpenCenterActivity", started(main));
        // For a VIP, the statistics icon starts the statistics screen with type video and no
        // VIP-only dialog appears.
        click(vip.ivVideoStatistics);
        Intent statistics = shadowOf(main).getNextStartedActivity();
        assertEquals("video", statistics.getStringExtra("type"));
        assertNull(dialog("学习统计是VIP专享功能"));
    }

    @Test
    public void nonVipOpensVipCentreAndStatisticsShowTheBuyNotice() {
        standIn.login("13800000001");
        MainActivity main = MainScreen.start();
        VipFragment vip = vipTab(main);

        assertEquals(View.VISIBLE, vip.ivVipInfo.getVisibility());
        click(vip.ivVipInfo);
        assertEquals(".activity.VipOpenCenterActivity", started(main));
        // Without VIP, the question statistics icon starts nothing and shows the VIP-only dialog
        // instead.
        click(vip.ivQuestionStatistics);
        assertNull(started(main));
        assertNotNull(dialog("学习统计是VIP专享功能"));
    }
}
