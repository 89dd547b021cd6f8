/*
 * Robolectric tests of the invite screen against the stub server. open() logs a user in, marks a
 * second user as invited by code "1001", builds the activity and waits until the code has loaded.
 * The tests then check the invite code, the invited list and the SMS body. They also check two
 * share paths: one with an app installed, which must send a share log with channel and pid, and
 * one without, which must show a toast and send no log.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invite friends, and what every share does after it: the bus event and the share log. */
@RunWith(RobolectricTestRunner.class)
public class APPShareActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Installs WeChat on the device, taking shares of this type. */
    static void installWeChat(String type) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.tencent.mm";
        PackageInfo info = new PackageInfo();
        info.packageName = app.packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = app.packageName;
        share.activityInfo.name = "com.tencent.mm.ShareImgUI";
        share.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType(type).setPackage(app.packageName), share);
    }

    static void click(Dialog dialog, int id) {
        // The view is looked up in the dialog's window, not the activity. The looper is then idled
        // so handlers the click posts have run before the test asserts.
        dialog.getWindow().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private APPShareActivity open() {
        standIn.login("13800000001");
        // This gives the logged-in user exactly one invited user, which is why the list count is 1
        // and tv_invite_num ends with "1人".
        standIn.server.state.userByPhone("13800000002").invitedBy = "1001";
        APPShareActivity activity = Robolectric.buildActivity(APPShareActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.tv_code);
        // The code is filled in only after the stub answers, so later reads of the screen wait on
        // non-empty text.
        StandIn.await(() -> code.getText().length() > 0);
        return activity;
    }

    @Test
    public void inviteCodeInvitedUsersAndSms() {
        APPShareActivity activity = open();
        assertEquals("1001", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.mlv_user)).getAdapter().getCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_invite_num)).getText().toString().endsWith("1人"));

        activity.findViewById(R.id.btn_sms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the started intents in order; the SMS intent is the one the
        // button just sent.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").contains("1001"));
    }

    @Test
    public void inviteShareIsLoggedAndClosesTheWaiting() {
        installWeChat("text/plain");
        APPShareActivity activity = open();
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.layout_wechat);

        // Waiting until the latest dialog is hidden gives the share-log request time to reach the
        // server before lastParams is read.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("weixin", standIn.server.lastParams.get("channel"));
        assertEquals("1", standIn.server.lastParams.get("pid"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("invite_code=1001"));
    }

    @Test
    public void failedShareClosesTheWaitingWithoutALog() {
        // No share app is installed in this test, so picking QQ can't succeed.
        APPShareActivity activity = open();
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.layout_qq);

        assertEquals("请先安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No pid in lastParams means no share log reached the server.
        assertFalse(standIn.server.lastParams.containsKey("pid"));
    }
}
