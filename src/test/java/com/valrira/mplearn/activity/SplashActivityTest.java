package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        TokenStore.getTokenStore().setRefreshTokenData(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = next(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        click(guide, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), next(guide).getComponent().getClassName());
        click(guide, R.id.tv_login);
        assertEquals(OneClickLoginActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithStoredTokenGoesStraightToMain() {
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "IS_NOT_FIRST_RUN", true);
        standIn.login("13800000001");

        Intent started = next(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SplashActivity", started.getStringExtra("from"));
    }
}
