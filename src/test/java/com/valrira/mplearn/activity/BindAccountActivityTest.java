/*
 * Checks the QQ account-binding screen, which is opened with an openid, a type and an access
 * token, on both of its pager pages. One page binds to an existing account by phone and password.
 * The other registers a new account with an SMS code, a password and an optional invite code. Each
 * test fills a fragment's fields, clicks, waits until another screen has been started, and then
 * checks that it is MainActivity and that the server now maps the openid to the expected user.
 */
package com.valrira.mplearn.activity;

import static com.valrira.mplearn.activity.SplashActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.fragment.HaveAccountBindFragment;
import com.valrira.mplearn.fragment.NoAccountBindFragment;
import com.valrira.mplearn.net.TokenStore;

import apistub.StubState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Clearing the refresh token in the shared TokenStore makes each test start with no session,
     * whatever an earlier test left behind.
     */
    private BindAccountActivity open() {
        TokenStore.getTokenStore().setRefreshTokenData(null);
        return Robolectric.buildActivity(BindAccountActivity.class, new Intent()
                .putExtra("openid", "qq-open-7").putExtra("type", "qq_app").putExtra("access_token", "qq-token"))
                .setup().get();
    }

    private static void click(View view) {
        // Idling the main looper runs anything the click posted before the test goes on.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindToExistingAccount() {
        BindAccountActivity activity = open();
        // The first fragment in the pager is the existing-account page.
        HaveAccountBindFragment page = (HaveAccountBindFragment) activity.getSupportFragmentManager().getFragments().get(0);
        page.etPhone.setText("13800000002");
        page.etPassword.setText("physics88");

        click(page.tvBindLogin);
        // peek leaves the intent in place so that next() from SplashActivityTest can read it
        // afterwards.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("13800000002", standIn.server.state.userByOpenid("qq_app", "qq-open-7").phone);
    }

    @Test
    public void bindToNewAccountWithSmsCodeAndInvite() {
        BindAccountActivity activity = open();
        // Switching to page 1 without animation makes the pager create the new-account fragment,
        // which is then found at index 1 of the fragment list.
        activity.vpBindAccount.setCurrentItem(1, false);
        NoAccountBindFragment page = (NoAccountBindFragment) activity.getSupportFragmentManager().getFragments().get(1);
        page.etPhone.setText("13900000007");
        click(page.tvSendCaptcha);
        StandIn.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the clock one second lets the first countdown tick run, and the label then
        // reads "(60)秒后重发".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("(60)秒后重发", page.tvSendCaptcha.getText().toString());
        page.etCaptcha.setText(standIn.server.state.smsCodes.get("13900000007"));
        page.etSetPassword.setText("secret99");
        // The invite code "1001" must end up as the new user's invitedBy.
        page.etInviteCode.setText("1001");

        click(page.tvRegisterBind);
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        StubState.User user = standIn.server.state.userByOpenid("qq_app", "qq-open-7");
        assertEquals("13900000007", user.phone);
        assertEquals("1001", user.invitedBy);
    }

    @Test
    public void newAccountEntersTheAppWhenTheProfileComesWithoutData() {
        // The getPersonal route answers null, so the profile request comes back without data, and
        // registration must still reach MainActivity.
        standIn.server.route("getPersonal", request -> null);
        BindAccountActivity activity = open();
        activity.vpBindAccount.setCurrentItem(1, false);
        NoAccountBindFragment page = (NoAccountBindFragment) activity.getSupportFragmentManager().getFragments().get(1);
        page.etPhone.setText("13900000007");
        click(page.tvSendCaptcha);
        // This test waits on the server's stored code rather than on a toast, because only the
        // code itself is needed.
        StandIn.await(() -> standIn.server.state.smsCodes.containsKey("13900000007"));
        page.etCaptcha.setText(standIn.server.state.smsCodes.get("13900000007"));
        page.etSetPassword.setText("secret99");

        click(page.tvRegisterBind);
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
