/*
 * Follows the launch path. With no refresh token on a first run, the splash screen opens the
 * guide, whose buttons lead to registration or one-click login. On a later run with a user whose
 * last login was a day ago, splash starts MainActivity, which shows a dialog with the login-day
 * count and credits. The next helper pops the most recent started intent, and click taps a view
 * and then drains the main looper.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import apistub.StubState;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchShowsGuideThatLeadsToRegisterOrLogin() {
        // No refresh token data and no IS_NOT_FIRST_RUN flag make this a first launch.
        TokenStore.getTokenStore().setRefreshTokenData(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = next(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        click(guide, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), next(guide).getComponent().getClassName());
        // next removed the register intent, so this read sees only the login start.
        click(guide, R.id.tv_login);
        assertEquals(OneClickLoginActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void laterLaunchOnTheNextDayShowsTheLoginTipInMain() {
        // Marking the app as already run keeps splash from opening the guide.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "IS_NOT_FIRST_RUN", true);
        StubState.User user = standIn.login("13800000001");
        user.loginDays = 2;
        // Two stored login days, the last 24 hours ago: the tip below shows 3 days, one more, and
        // 5 credits.
        user.lastLogin = System.currentTimeMillis() - 24 * 3600_000L;

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = next(splash);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SplashActivity", started.getStringExtra("from"));

        Robolectric.buildActivity(MainActivity.class, started).setup();
        TextView days = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Several dialogs may be shown; the loop keeps the first whose window holds tv_days.
            days = days != null ? days : (TextView) dialog.getWindow().findViewById(R.id.tv_days);
        }
        assertEquals("3", days.getText().toString());
        // tv_cridits is found from the same root view, so both numbers come from one dialog.
        assertEquals("5", ((TextView) days.getRootView().findViewById(R.id.tv_cridits)).getText().toString());
    }
}
