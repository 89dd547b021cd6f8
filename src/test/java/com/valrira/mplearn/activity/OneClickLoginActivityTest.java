/*
 * Drives the one-click login screen through the agreement box, phone entry, the READ_PHONE_STATE
 * request and its grant, and checks where the user is sent next. The private helper holds that
 * shared path, and each test looks at the screen it returns or at the agreement and policy pages
 * opened offline. click and next come from SplashActivityTest; next gives the next started intent,
 * or null when none was started.
 */
package com.valrira.mplearn.activity;

import static com.valrira.mplearn.activity.SplashActivityTest.click;
import static com.valrira.mplearn.activity.SplashActivityTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OneClickLoginActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    /** Agrees, types the phone, taps one-click login and grants READ_PHONE_STATE; returns the next screen. */
    private Intent oneClickLogin(String phone) {
        OneClickLoginActivity activity = Robolectric.buildActivity(OneClickLoginActivity.class).setup().get();
        click(activity, R.id.cb_user_agreement);
        activity.etPhone.setText(phone);
        click(activity, R.id.tv_login);
        // With the box ticked, the login tap first asks for the permission; that request is itself
        // a started intent whose extra lists the permissions asked for.
        Intent ask = next(activity);
        assertArrayEquals(PHONE_STATE, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The grant goes to the shadow application before the callback is called by hand, so a
        // permission check made from the callback sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_STATE);
        activity.onRequestPermissionsResult(2, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
        // The next screen starts only after the login call is answered, so the helper waits until
        // one is queued before taking it.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    @Test
    public void withoutAgreementNothingIsAsked() {
        OneClickLoginActivity activity = Robolectric.buildActivity(OneClickLoginActivity.class).setup().get();
        activity.etPhone.setText("13800000001");
        click(activity, R.id.tv_login);

        // Without the box ticked, login stops at a toast asking to tick it, and nothing is
        // started, not even the permission request.
        assertEquals("请先勾选用户协议和隐私保护政策", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }

    @Test
    public void noCarrierTokenFallsBackToPasswordLogin() {
        // With no carrier token the flow falls back to the password login screen, handing the
        // typed phone over as "account".
        Intent login = oneClickLogin("13800000001");

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("account"));
    }

    @Test
    public void unregisteredPhoneLeadsToRegister() {
        // A phone the server does not know goes to registration instead, with the same "account"
        // extra.
        Intent register = oneClickLogin("13900000009");

        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13900000009", register.getStringExtra("account"));
    }

    @Test
    public void agreementAndOfflinePrivacyPagesOpen() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network leaves the device offline; both pages below still load from
        // packaged assets.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OneClickLoginActivity activity = Robolectric.buildActivity(OneClickLoginActivity.class).setup().get();

        click(activity, R.id.tv_agreement);
        UseAgreementActivity agreement = Robolectric.buildActivity(UseAgreementActivity.class, next(activity)).setup().get();
        assertEquals("file:///android_asset/user-agreement.html", ((ShadowWebView) shadowOf(agreement.webView)).getLastLoadedUrl());

        click(activity, R.id.tv_policy);
        LoadAssetHtmlActivity policy = Robolectric.buildActivity(LoadAssetHtmlActivity.class, next(activity)).setup().get();
        assertEquals("file:///android_asset/junior-high-school-physics-learning.html",
                ((ShadowWebView) shadowOf(policy.webView)).getLastLoadedUrl());
    }
}
