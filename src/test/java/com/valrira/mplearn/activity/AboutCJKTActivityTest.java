/*
 * Robolectric tests of the About screen. They cover the hotline, which must ask for CALL_PHONE and
 * show a settings hint on denial, or dial directly once the permission is granted. They also cover
 * the two agreement items, the email item and the group item, which copies its number to the
 * clipboard. The click helper is reused from SettingActivityTest.
 */
package com.valrira.mplearn.activity;

import static com.valrira.mplearn.activity.SettingActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valrira.mplearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutCJKTActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly set-up
     * activity and shadow.
     */
    private final AboutCJKTActivity activity = Robolectric.buildActivity(AboutCJKTActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    @Test
    public void hotlineCallsOnlyWithCallPhonePermission() {
        // The expected label joins the name and version with no separator.
        assertEquals("MP Learn1.0.0", activity.tvVersion.getText().toString());
        click(activity.pivPhone);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // Sending a denied result straight to the callback stands for the user refusing. The
        // screen must answer with an alert whose message is checked below.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨号权限被拒绝，请前往设置页面手动为晨光学园开启权限。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Drops intents started so far, so the next getNextStartedActivity returns only what the
        // second click starts.
        shadow.clearNextStartedActivities();

        // With the permission granted, the same click path must start ACTION_CALL at once, with no
        // new permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity.pivPhone);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void policyAgreementEmailAndQqGroup() {
        click(activity.pivUseraggrement);
        // Each click is checked against the intent it started, because the started intents are
        // consumed in order.
        assertTrue(shadow.getNextStartedActivity().getStringExtra("jump_url").endsWith("/junior-high-school-physics-learning.html"));
        click(activity.pivAgreement);
        assertEquals(UseAgreementActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity.pivEmail);
        Intent email = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"service@edu.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // This item starts no activity; its result is read from the clipboard's first item.
        click(activity.pivQQqun);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
