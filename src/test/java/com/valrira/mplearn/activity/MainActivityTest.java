/*
 * Tests MainActivity's tab switching and two-press exit, the new-user coupon dialog, the
 * phone-state permission gate that comes before the umengStarted flag, and the unread-message dot.
 * start builds the activity and idles the main looper, so startup work, dialogs and permission
 * requests are in place before any assert. Each test logs in through the StandIn rule first. Some
 * change server state between two launches to see the effect.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.application.MyApplication;
import com.valrira.mplearn.fragment.CourseFragment;
import com.valrira.mplearn.fragment.HostFragment;

import apistub.StubState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The Robolectric application, used for permission grants and for preference reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndSecondBackExits() {
        standIn.login("13800000001");
        MainActivity main = start(new Intent());
        // Each tab's fragment is found by its class name used as the fragment tag.
        HostFragment host = (HostFragment) main.getSupportFragmentManager().findFragmentByTag(HostFragment.class.getName());

        click(main.llMyCourse);
        CourseFragment course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag(CourseFragment.class.getName());
        assertTrue(course.isVisible());
        assertTrue(host.isHidden());
        click(main.llHost);
        assertTrue(host.isVisible());
        assertTrue(course.isHidden());

        // The first back press only shows the exit toast and leaves the activity running; the
        // second one finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static android.app.Dialog takeGift() {
        android.app.Dialog found = null;
        // Scans every shown dialog and keeps the last one that has the coupon enter button. If
        // none match, found stays null and the click below throws.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.iv_coupon_dialog_enter) != null) {
                found = dialog;
            }
        }
        click(found.findViewById(R.id.iv_coupon_dialog_enter));
        return found;
    }

    @Test
    public void newUserGiftExchangesAllCoursesAndOpensMyCourses() {
        // An account added just for this test is treated as a new user; the seeded account in the
        // next test is refused the gift.
        standIn.server.state.addUser("13900000009", "secret9");
        StubState.User user = standIn.login("13900000009");
        MainActivity main = start(new Intent().putExtra("newUser", true));
        android.app.Dialog coupon = takeGift();
        StandIn.await(() -> !coupon.isShowing());

        Intent myCourses = shadowOf(main).getNextStartedActivity();
        // Skips started intents that have no component until the explicit MyCourseActivity launch
        // comes up.
        while (myCourses.getComponent() == null) {
            myCourses = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(MyCourseActivity.class.getName(), myCourses.getComponent().getClassName());
        assertEquals("exchangeAllCourse", myCourses.getStringExtra("action"));
        // exchangeDay is passed as a string and must parse to a positive count, while the server's
        // allCoursesUntil must lie in the future.
        assertTrue(Integer.parseInt(myCourses.getStringExtra("exchangeDay")) > 0);
        assertTrue(user.allCoursesUntil > System.currentTimeMillis());
    }

    @Test
    public void oldUserIsRefusedTheGift() {
        StubState.User user = standIn.login("13800000001");
        start(new Intent().putExtra("newUser", true));
        android.app.Dialog coupon = takeGift();
        StandIn.await(() -> "兑换失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // When the exchange is refused, the dialog stays up and allCoursesUntil stays 0.
        assertTrue(coupon.isShowing());
        assertEquals(0, user.allCoursesUntil);
    }

    @Test
    public void phoneStateIsAskedThenAnalyticsStart() throws Exception {
        standIn.login("13800000001");
        MainActivity main = start(new Intent());
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE),
                java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // umengStarted stays false while the permission request is unanswered.
        assertFalse(umengStarted());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is applied to the app shadow and also delivered through the callback, using
        // the request code the activity itself used.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(umengStarted());
        // The grant time is stored under READ_PHONE_STATE; being within 60,000 ms of now shows it
        // was written during this test.
        assertTrue(System.currentTimeMillis() - PreferenceUtil.getLong(app, "READ_PHONE_STATE") < 60_000);
    }

    @Test
    public void phoneStateIsNotAskedAgainWithin48Hours() throws Exception {
        standIn.login("13800000001");
        // A time stored 47 hours ago is inside the 48-hour window, so no request should be made
        // and umengStarted should be set straight away.
        PreferenceUtil.putLong(app, "READ_PHONE_STATE", System.currentTimeMillis() - 47 * 3600_000L);
        MainActivity main = start(new Intent());

        assertNull(shadowOf(main).getLastRequestedPermission());
        assertTrue(umengStarted());
    }

    @Test
    public void redDotShowsWhileMessagesAreUnread() {
        StubState.User user = standIn.login("13800000001");
        MainActivity main = start(new Intent());
        StandIn.await(() -> PreferenceUtil.getObject(app, "USER_DATA") != null);
        assertEquals(View.GONE, main.viewRead.getVisibility());

        // Once the server holds a new order, a second launch must turn the red dot visible, while
        // the first launch showed it GONE.
        standIn.server.state.createOrder(user, Collections.singletonList("101"), Collections.<String>emptyList());
        MainActivity again = start(new Intent());
        StandIn.await(() -> again.viewRead.getVisibility() == View.VISIBLE);
    }

    private boolean umengStarted() throws Exception {
        // getDeclaredField plus setAccessible let the flag be read whatever its access modifier.
        java.lang.reflect.Field started = MyApplication.class.getDeclaredField("umengStarted");
        started.setAccessible(true);
        return started.getBoolean(MyApplication.getInstance());
    }
}
