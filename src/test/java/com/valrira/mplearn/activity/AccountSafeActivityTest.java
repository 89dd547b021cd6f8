/*
 * Drives the account-safety screen through Robolectric against the StandIn rule's server. open
 * starts the screen with a phone extra, and follow checks which screen was started next and builds
 * it. type and submit fill fields and press the submit button. submit and sendCode both clear the
 * last toast before clicking and then wait for a new one, so the answer they read belongs to that
 * click. One test changes the password, trying a wrong old one first. The other binds a phone,
 * trying a number already in use first, and checks the server's user record after each step.
 */
package com.valrira.mplearn.activity;

import static com.valrira.mplearn.activity.SettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.StubState;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * A null phone leaves the extra unset, and the bind test uses this to reach the "未绑定" state.
     */
    private static AccountSafeActivity open(String phone) {
        Intent intent = new Intent().putExtra("phoneNum", phone);
        return Robolectric.buildActivity(AccountSafeActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent, so a second call reads the one after it. The
     * class-name check fails at once if the click opened a different screen.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Submits and waits for the stand-in's answer (a toast). */
    private static String submit(Activity screen) {
        // Without this reset an older toast would satisfy the wait at once, and the returned text
        // would be stale.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_submit));
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code for the phone; returns the code the stand-in "sent". */
    private String sendCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        ShadowToast.reset();
        click(screen.findViewById(R.id.tv_send_code));
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        // The returned code is whatever the server stored for this number in its smsCodes map.
        return standIn.server.state.smsCodes.get(phone);
    }

    @Test
    public void passwordChangeRefusesAWrongOldPassword() {
        StubState.User user = standIn.login("13800000001");
        AccountSafeActivity safe = open(user.phone);
        // The screen masks the middle four digits of the phone, so 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", safe.tvPhonenum.getText().toString());
        click(safe.layoutChangepasw);
        PassWordSetting screen = follow(safe, PassWordSetting.class);
        type(screen, R.id.et_new_password, "newpass1");
        type(screen, R.id.et_confirm_password, "newpass1");

        type(screen, R.id.et_old_password, "guess123");
        assertEquals("wrong password", submit(screen));
        assertFalse(screen.isFinishing());
        // The refused attempt must leave the stored password at its starting value, "study2026".
        assertEquals("study2026", user.password);

        type(screen, R.id.et_old_password, "study2026");
        assertEquals("密码修改成功", submit(screen));
        assertEquals("newpass1", user.password);
    }

    @Test
    public void phoneIsBoundWithItsSmsCode() {
        StubState.User user = standIn.login("13800000001");
        AccountSafeActivity safe = open(null);
        assertEquals("未绑定", safe.tvBind.getText().toString());
        click(safe.btnBind);
        // peek reads the intent without consuming it, so follow on the next lines still finds it.
        Intent started = shadowOf(safe).peekNextStartedActivity();
        assertEquals("0", started.getStringExtra("type"));
        PhoneSettingActivity screen = follow(safe, PhoneSettingActivity.class);

        // 13800000002 already belongs to a user on the server, so the bind is refused even with a
        // valid code.
        type(screen, R.id.et_code, sendCode(screen, "13800000002"));
        assertEquals("phone already registered", submit(screen));

        type(screen, R.id.et_code, sendCode(screen, "13900000009"));
        assertEquals("绑定成功", submit(screen));
        assertEquals("13900000009", user.phone);
    }
}
