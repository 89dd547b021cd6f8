/*
 * Drives the settings screen with a user logged in through the StandIn rule. The two switches must
 * write preferences and a push alias, and the cache row must measure the app cache directory and
 * clear it after confirmation. Each row must start its own screen, logout must drop the token, and
 * a login that happens while the screen is open must fill in the profile. The static click and
 * describe helpers are shared with UserSettingActivityTest.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.view.PersonalItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Clicks, then drains the main looper so handlers and dialogs posted by the click have run
     * before the caller asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the second child of a PersonalItemView as a TextView, which these tests treat as the
     * row's value, such as the cache size.
     */
    static String describe(PersonalItemView row) {
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A non-empty nick means the profile has loaded; asserting earlier would read blank
        // fields.
        StandIn.await(() -> activity.tvNick.getText().length() > 0);
        return activity;
    }

    @Test
    public void switchesAreKeptAndCacheIsMeasuredThenCleared() throws Exception {
        standIn.login("13800000001");
        // Built without setup, this activity only supplies the application context, so the cache
        // file exists before the real screen measures it.
        SettingActivity probe = Robolectric.buildActivity(SettingActivity.class).get();
        File cached = new File(probe.getApplicationContext().getCacheDir(), "page.tmp");
        // 2048 zero bytes are 2 KB, which the row shows as 2.00KB.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity activity = open();
        assertEquals("手机：13800000001", activity.tvPhonenum.getText().toString());
        assertEquals("2.00KB", describe(activity.pivClearCache));

        click(activity.sbNetSet);
        // USER_ID has to be stored before push is switched on, since the alias checked below must
        // equal it.
        PreferenceUtil.putString(activity, "USER_ID", "1001");
        // The push stand-in is a singleton: let it keep its aliases in this test's application.
        java.lang.reflect.Field pushAgent = PushAgent.class.getDeclaredField("instance");
        pushAgent.setAccessible(true);
        pushAgent.set(null, null);
        SharedPreferences push = activity.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        // The first click turns push on and adds alias_cjkt_id; the second click below turns it
        // off and removes the alias.
        click(activity.sbPush);
        assertTrue(PreferenceUtil.getBoolean(activity, "CARD_NET_SWITCH"));
        assertTrue(PreferenceUtil.getBoolean(activity, "PUSH_SWITCH"));
        assertEquals("1001", push.getString("alias_cjkt_id", null));
        click(activity.sbPush);
        assertNull(push.getString("alias_cjkt_id", null));

        click(activity.pivClearCache);
        // Clearing waits for the dialog's positive button; once that runs, the file is deleted and
        // the row reads 0B.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(cached.exists());
        assertEquals("0B", describe(activity.pivClearCache));
    }

    @Test
    public void rowsOpenTheirScreens() {
        standIn.login("13800000001");
        SettingActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        // getNextStartedActivity removes what it returns, so each click is checked against exactly
        // the intent it started.
        click(activity.pivAccountSafe);
        Intent safe = shadow.getNextStartedActivity();
        assertEquals(AccountSafeActivity.class.getName(), safe.getComponent().getClassName());
        assertEquals("13800000001", safe.getStringExtra("phoneNum"));
        click(activity.pivDirStore);
        assertEquals(SetDownloadPathActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity.pivAbout);
        assertEquals(AboutCJKTActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity.pivEvaluate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        click(activity.rlUser);
        assertEquals(UserSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() {
        standIn.login("13800000001");
        SettingActivity activity = open();

        // One click must null the token, set result code 1, start LoginActivity and finish the
        // screen.
        click(activity.cvLogout);

        assertNull(TokenStore.getTokenStore().getToken());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginWhileOpenLoadsTheProfile() {
        // With no refresh token data the screen opens logged out; the await waits for whichever
        // screen it starts, and the nick stays empty.
        TokenStore.getTokenStore().setRefreshTokenData(null);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        StandIn.await(() -> shadowOf(activity.getApplication()).getNextStartedActivity() != null);
        assertEquals("", activity.tvNick.getText().toString());

        // A login after setup must make the open screen load the second user's profile, nick Chen,
        // without being recreated.
        standIn.login("13800000002");

        StandIn.await(() -> activity.tvNick.getText().toString().equals("Chen"));
        assertEquals("手机：13800000002", activity.tvPhonenum.getText().toString());
    }
}
