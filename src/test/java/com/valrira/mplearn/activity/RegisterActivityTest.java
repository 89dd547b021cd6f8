/*
 * Registers a new phone with an SMS code and a password, and checks that the user lands on the
 * main screen logged in. register holds the shared steps: it clears the refresh token data and
 * starts the screen with the phone as "account". It then requests a code, reads it from the server
 * state and types it with a password.
 */
package com.valrira.mplearn.activity;

import static com.valrira.mplearn.activity.SplashActivityTest.click;
import static com.valrira.mplearn.activity.SplashActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void registerWithSmsCodeAndPasswordLogsInToMain() {
        RegisterActivity activity = register("13900000009");
        StandIn.await(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        // The saved user id is the server's uid for the newly registered phone.
        assertEquals(standIn.server.state.userByPhone("13900000009").uid, PreferenceUtil.getString(activity, "USER_ID"));
        // A token is stored by the login that follows registration.
        assertNotNull(TokenStore.getTokenStore().getToken());
    }

    @Test
    public void registerEntersMainWhenTheProfileComesWithoutData() {
        // getPersonal answers with no data, and registration must still reach the main screen.
        standIn.server.route("getPersonal", request -> null);
        RegisterActivity activity = register("13900000008");
        StandIn.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    private RegisterActivity register(String phone) {
        TokenStore.getTokenStore().setRefreshTokenData(null);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("account", phone)).setup().get();
        click(activity, R.id.tv_send_captcha);
        // The success toast shows the server has answered, so the code read next from the server
        // state exists.
        StandIn.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(standIn.server.state.smsCodes.get(phone));
        ((EditText) activity.findViewById(R.id.et_set_password)).setText("secret99");

        // Returns without waiting; each test waits for the screen to finish itself.
        click(activity, R.id.tv_register);
        return activity;
    }
}
