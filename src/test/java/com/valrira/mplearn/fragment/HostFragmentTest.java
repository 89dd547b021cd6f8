/*
 * Drives the home tab of MainActivity under Robolectric against the server state held by the
 * StandIn rule, with one user logged in before each test. Each test seeds that state or the stored
 * preferences and starts the activity through MainScreen. It waits for the home lists to fill,
 * then taps banners, rows, snackbar buttons or dialog buttons. It checks the screen launched, the
 * dialog or toast shown, or the data changed on the server. The helper home drains the launches
 * made during start-up, so every later started or getNextStartedActivity call sees only what the
 * test's own taps caused.
 */
package com.valrira.mplearn.fragment;

import static com.valrira.mplearn.fragment.MainScreen.click;
import static com.valrira.mplearn.fragment.MainScreen.dialog;
import static com.valrira.mplearn.fragment.MainScreen.started;
import static com.valrira.mplearn.fragment.MainScreen.tapRow;
import static com.valrira.mplearn.fragment.MainScreen.texts;
import static com.valrira.mplearn.fragment.MainScreen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.activity.MainActivity;

import apistub.StubState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubState.User user;

    @Before
    public void logIn() {
        // Every test runs as this user; the tests that seed progress or credit entries reach its
        // record through user.
        user = standIn.login("13800000001");
    }

    /**
     * Looks the fragment up with its class name as tag and awaits rows in the taste course list,
     * since a tap before then would hit nothing. It then drains the launches made during start-up.
     */
    private HostFragment home(MainActivity main) {
        HostFragment host = (HostFragment) main.getSupportFragmentManager().findFragmentByTag(HostFragment.class.getName());
        StandIn.await(() -> host.rvTasteCourse.getAdapter().getItemCount() > 0);
        MainScreen.forgetStarted(main);
        return host;
    }

    @Test
    public void pullToRefreshBannersAndSubjectsOpenTheirScreens() {
        // Marks the first-run free course dialog as shown so it does not cover the home tab; only
        // the claim test leaves this unset, and that test expects the dialog.
        PreferenceUtil.putBoolean(app, "FREE_COURSE_DIALOG_SHOWN", true);
        MainActivity main = MainScreen.start();
        HostFragment host = home(main);

        // The banner's first child is taken as its ViewPager. Clicking each page in view and
        // reading the launch it caused builds strings of the form "class jump_type".
        ViewPager banner = (ViewPager) host.cbFragmentMyIndex.getChildAt(0);
        Set<String> opened = new HashSet<>();
        // The pager holds a window of pages; each turn brings the next banner into it.
        for (int turn = 0; turn < 4; turn++, banner.setCurrentItem(banner.getCurrentItem() + 1, false)) {
            for (int i = 0; i < banner.getChildCount(); i++) {
                click(banner.getChildAt(i));
                Intent intent = shadowOf(main).getNextStartedActivity();
                // A set is used because a banner can sit in the window on several turns, so its
                // repeated launches collapse into one entry.
                opened.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra("jump_type"));
            }
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(".activity.WebDisActivity null", ".activity.WebDisActivity sid=301",
                ".activity.PackageDetailActivity null", ".activity.VideoDetailActivity null")), opened);

        tapRow(host.rvIndexSubject, 0);
        Intent centre = shadowOf(main).getNextStartedActivity();
        // The first subject row passes subject 4 as an int extra; the default 0 would mean the
        // extra was missing.
        assertEquals(4, centre.getIntExtra("subject", 0));

        // The first subject is renamed on the server before the pull, so the new name can appear
        // only if the refresh fetches the subjects again.
        standIn.server.state.subjects.get(0).name = "初中化学";
        float y = 100;
        long now = SystemClock.uptimeMillis();
        // The drag is one DOWN at y 100, then ten MOVE steps of 80 pixels each reaching y 900,
        // then UP at y 900. That is a pull of 800 pixels, and the await below checks that it
        // triggered a reload.
        host.crlRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 10; step++) {
            host.crlRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now + step, MotionEvent.ACTION_MOVE, 100, y + step * 80, 0));
        }
        host.crlRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, y + 800, 0));
        StandIn.await(() -> MainScreen.shown(host.rvIndexSubject).contains("初中化学"));
    }

    @Test
    public void freeTrialOnMobileDataNeedsTheSwitch() {
        PreferenceUtil.putBoolean(app, "FREE_COURSE_DIALOG_SHOWN", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = MainScreen.start();
        HostFragment host = home(main);

        // On mobile data with CARD_NET_SWITCH unset, the tap starts no screen and shows the prompt
        // asking whether to play over data.
        tapRow(host.rvTasteCourse, 0);
        assertNull(started(main));
        assertNotNull(dialog("当前无wifi，是否允许用流量播放"));

        // With the switch on, the same row starts VideoFullActivity at once, and the latest toast
        // is the data-use notice.
        PreferenceUtil.putBoolean(app, "CARD_NET_SWITCH", true);
        tapRow(host.rvTasteCourse, 0);
        assertEquals(".activity.VideoFullActivity", started(main));
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeTrialOnWifiPlaysAtOnce() {
        PreferenceUtil.putBoolean(app, "FREE_COURSE_DIALOG_SHOWN", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = MainScreen.start();
        HostFragment host = home(main);

        tapRow(host.rvTasteCourse, 0);
        // On wifi no prompt comes; the first tap starts the player, whose title extra is the first
        // taste course's title.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals("声音的产生与传播", player.getStringExtra("title"));
    }

    @Test
    public void continueWatchingOpensTheLastVideo() {
        PreferenceUtil.putBoolean(app, "FREE_COURSE_DIALOG_SHOWN", true);
        // A progress record for video 2005 at position 120, stamped now, gives the home tab
        // something to offer in its snackbar.
        StubState.Progress seen = new StubState.Progress();
        seen.vid = "2005";
        seen.position = 120;
        seen.time = System.currentTimeMillis();
        user.progress.put(seen.vid, seen);
        MainActivity main = MainScreen.start();
        HostFragment host = home(main);

        StandIn.await(() -> withText(host.clSnackbar, "继续") != null);
        // The snackbar's continue button opens the detail screen with vid 2005, and the test
        // expects course id 102 alongside it.
        click(withText(host.clSnackbar, "继续"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("102", detail.getStringExtra("cid"));
        assertEquals("2005", detail.getStringExtra("vid"));
    }

    @Test
    public void firstRunFreeCourseIsClaimedByAnOrderPaidAtOnce() {
        // FREE_COURSE_DIALOG_SHOWN is left unset here, so the free course dialog is awaited after
        // start-up. The first tap on its button must end with course 105 owned by the user.
        MainActivity main = MainScreen.start();
        StandIn.await(() -> dialog("电学实验专题") != null);
        Dialog dialog = dialog("电学实验专题");
        View claim = dialog.findViewById(R.id.btn_item_zero_price_course);

        click(claim);
        StandIn.await(() -> user.ownedCourses.contains("105"));
        // After the claim, the dialog's own-course line turns visible and reports zero courses
        // left to claim.
        StandIn.await(() -> dialog.findViewById(R.id.tv_my_zero_price_course).getVisibility() == View.VISIBLE);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您有0个免费课程可领取"));

        // Drained so that started reads only the launch from the second tap, not anything queued
        // while the order ran.
        MainScreen.forgetStarted(main);
        click(dialog.findViewById(R.id.btn_item_zero_price_course));
        assertEquals(".activity.MyCourseActivity", started(main));
    }

    @Test
    public void customerServiceCopiesTheServerWechatId() {
        PreferenceUtil.putBoolean(app, "FREE_COURSE_DIALOG_SHOWN", true);
        MainActivity main = MainScreen.start();
        HostFragment host = home(main);
        // The dialog text shows the id stored under wx_id, so the click waits until the server's
        // id has been stored.
        StandIn.await(() -> "mplearn_kefu".equals(PreferenceUtil.getString(app, "wx_id")));

        click(host.llCustomerService);
        Dialog dialog = dialog("微信号 mplearn_kefu 已复制");
        // The copy button must leave the id on the clipboard, and the latest toast is then the one
        // asserted below.
        click(dialog.findViewById(R.id.tv_to_wechat));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("mplearn_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("未检测到微信，请先安装微信~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyTaskDialogShowsWhenTasksAreDone() {
        PreferenceUtil.putBoolean(app, "FREE_COURSE_DIALOG_SHOWN", true);
        // Two credit entries of 5 credits each, stamped now for this user, match the dialog's two
        // tasks and 2 × 5 = 10 coins.
        for (int i = 0; i < 2; i++) {
            StubState.CreditEntry entry = new StubState.CreditEntry();
            entry.uid = user.uid;
            entry.credits = 5;
            entry.time = System.currentTimeMillis();
            standIn.server.state.creditLog.add(entry);
        }
        MainScreen.start();
        StandIn.await(() -> dialog("今天已完成2个任务，获得10超级币") != null);
    }
}
