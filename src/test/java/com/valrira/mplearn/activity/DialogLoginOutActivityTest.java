/*
 * Follows the path taken when a session is refused. With first run marked done and an expired
 * token stored, starting MainActivity must clear the token and start DialogLoginOutActivity. The
 * test then presses the dialog's positive button and expects SplashActivity to be started. It
 * finally checks that the splash screen moves on to OneClickLoginActivity.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.RefreshTokenData;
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
public class DialogLoginOutActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void invalidTokenOnMainLeadsThroughTheNoticeBackToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putBoolean(app, "IS_NOT_FIRST_RUN", true);
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData("expired-token", null));
        Robolectric.buildActivity(MainActivity.class).setup();

        // A one-element array lets the lambda keep the matching intent, because a lambda may only
        // capture effectively final locals.
        Intent[] notice = new Intent[1];
        StandIn.await(() -> {
            // Each poll consumes one intent started from the application, so screens started on
            // the way are skipped until the notice appears.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(DialogLoginOutActivity.class.getName())) {
                notice[0] = next;
            }
            return notice[0] != null;
        });
        // By the time the notice has been started, the stored token is already cleared.
        assertNull(TokenStore.getTokenStore().getToken());

        DialogLoginOutActivity dialogActivity = Robolectric.buildActivity(DialogLoginOutActivity.class, notice[0]).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launcher = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(OneClickLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
