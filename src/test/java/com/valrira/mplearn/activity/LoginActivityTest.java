/*
 * Covers LoginActivity's password, SMS-code and third-party sign-in paths against the StandIn
 * server. open clears the stored refresh token, records the user agreement as accepted, and starts
 * the screen with the account filled in, so each test only enters the secret and taps. submit
 * waits until the activity either finishes or shows a toast, then returns the next started intent,
 * which is null when login failed. click and next are shared from SplashActivityTest.
 */
package com.valrira.mplearn.activity;

import static com.valrira.mplearn.activity.SplashActivityTest.click;
import static com.valrira.mplearn.activity.SplashActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private LoginActivity activity;

    @Before
    public void open() {
        TokenStore.getTokenStore().setRefreshTokenData(null);
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "IS_AGREE_USERAGREEMRNT", true);
        activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("account", "13800000001")).setup().get();
    }

    private Intent submit() {
        // Clearing earlier toasts means only a toast raised by this tap can end the wait below.
        ShadowToast.reset();
        click(activity, R.id.fl_login);
        StandIn.await(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return next(activity);
    }

    @Test
    public void rightPasswordOpensMainAndStoresToken() {
        activity.etPassword.setText("study2026");

        assertEquals(MainActivity.class.getName(), submit().getComponent().getClassName());
        assertNotNull(TokenStore.getTokenStore().getToken());
        // The user id from the login answer must be kept under USER_ID.
        assertEquals("1001", PreferenceUtil.getString(activity, "USER_ID"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        activity.etPassword.setText("wrong-one");

        assertNull(submit());
        assertEquals("wrong phone or password", ShadowToast.getTextOfLatestToast());
        assertNull(TokenStore.getTokenStore().getToken());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        click(activity, R.id.fl_login);

        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // lastParams still being null shows that no request reached the server.
        assertNull(standIn.server.lastParams);
    }

    private void smsLogin(String code) {
        click(activity, R.id.tv_change_login_type);
        click(activity, R.id.tv_send_captcha);
        StandIn.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // With null, the code the server really issued to this account is read from smsCodes;
        // otherwise the given code is typed, so a wrong one can be tested.
        activity.etCaptcha.setText(code == null ? standIn.server.state.smsCodes.get("13800000001") : code);
    }

    @Test
    public void smsCodeLoginOpensMain() {
        smsLogin(null);

        assertEquals(MainActivity.class.getName(), submit().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeShowsServerMessage() {
        smsLogin("000000");

        assertNull(submit());
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unboundQqAccountLeadsToBinding() throws Exception {
        // Registers a launchable activity under that package so the package manager reports it as
        // installed; the img_qq tap then starts an intent that the test answers itself.
        ComponentName qqApp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(qqApp);
        packages.addIntentFilterForActivity(qqApp, launcherFilter());

        click(activity, R.id.img_qq);
        Intent auth = next(activity);
        // The faked auth result carries uid and accessToken; with no bound account, the activity
        // must open BindAccountActivity passing them on as openid and access_token with type
        // qq_app.
        shadowOf(activity).receiveResult(auth, Activity.RESULT_OK,
                new Intent().putExtra("uid", "qq-open-7").putExtra("accessToken", "qq-token"));
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent bind = next(activity);

        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq-open-7", bind.getStringExtra("openid"));
        assertEquals("qq_app", bind.getStringExtra("type"));
        assertEquals("qq-token", bind.getStringExtra("access_token"));
        // The login screen stays open beneath the bind screen.
        assertFalse(activity.isFinishing());
    }

    private static IntentFilter launcherFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }
}
