/*
 * Exercises the profile editor screen against the user record the StandIn rule returns. Each row
 * opens an editor, dialog or app, and each test checks the saved value both on the row and in the
 * user's fields. open runs before every test: it logs in, marks external storage mounted and waits
 * until the nick row reads Lin. follow turns the next started intent into a set-up activity, save
 * types into an editor and taps save, and pick taps a row once a new list is in. takeAvatarPhoto
 * plays the camera and crop results by hand after writing the JPEG files they read.
 */
package com.valrira.mplearn.activity;

import static com.valrira.mplearn.activity.SettingActivityTest.click;
import static com.valrira.mplearn.activity.SettingActivityTest.describe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.view.NumberPickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import apistub.StubState;
import app.image.PhotoFileUtil;
import permission.UserSettingPermission;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private StubState.User user;
    /**
     * Kept from open so tests can run the screen through pause, stop, restart and resume and see
     * the rows reload.
     */
    private ActivityController<UserSettingActivity> controller;
    private UserSettingActivity activity;

    @Before
    public void open() throws Exception {
        // FileProvider keeps the roots it first saw in a static cache; each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        user = standIn.login("13800000001");
        // External storage reads as mounted, so the photo directory under it can be written here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        activity = controller.get();
        // Lin is this user's starting nick; once it shows, the profile load is done and taps land
        // on filled rows.
        StandIn.await(() -> describe(activity.pivNick).equals("Lin"));
    }

    private View dialogView(int id) {
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    /** Starts the screen the activity just opened, as the system would. */
    private <T extends Activity> T follow(Class<T> type) {
        // The intent is removed as it is read, so each started screen can be followed once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.et_value)).setText(text);
        // The shared click drains the main looper, so a validation toast can be read right after.
        click(editor.findViewById(R.id.btn_save));
    }

    /** Waits for a new list, then taps its row. */
    private static ListAdapter pick(ListView list, ListAdapter previous, int position) {
        // Each tap replaces the adapter with the next level's options, so the wait is for one that
        // differs from previous; null waits for the first list.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter() != previous);
        ListAdapter shown = list.getAdapter();
        // A null view is passed; the listener gets the position and id only.
        list.performItemClick(null, position, position);
        return shown;
    }

    private static void writeJpeg(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Camera (permission already granted) -> crop -> upload; returns the crop request. */
    private Intent takeAvatarPhoto() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        click(activity.layoutAvatar);
        dialogView(R.id.layout_photo).performClick();
        // The camera is started for result; receiveResult below answers that same intent with
        // RESULT_OK after the photo file is written.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        writeJpeg(PhotoFileUtil.getPhotoDir() + PhotoFileUtil.CROP_FILE_NAME);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropped image is written under crops/ before the crop result arrives, since the
        // result later names this file.
        writeJpeg(PhotoFileUtil.getPhotoDir() + "crops/" + PhotoFileUtil.CROP_TEMP_NAME);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        return crop.intent;
    }

    @Test
    public void sexAndBirthdayAreSaved() {
        click(activity.pivSex);
        dialogView(R.id.layout_man).performClick();
        dialogView(R.id.btn_comfirm).performClick();
        StandIn.await(() -> describe(activity.pivSex).equals("男"));
        assertEquals("1", user.sex);

        click(activity.pivBirthday);
        // The birthday picker opens at today; Calendar months start at 0, so the shown month is
        // MONTH plus 1.
        Calendar today = Calendar.getInstance();
        NumberPickerView month = (NumberPickerView) dialogView(R.id.npv_month);
        assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), month.getDisplayedValues()[month.getValue()]);
        dialogView(R.id.tv_sure).performClick();
        // The user record stores year, month and day joined by commas and the row joins them with
        // hyphens; the month is one-based in both.
        String expected = today.get(Calendar.YEAR) + "," + (today.get(Calendar.MONTH) + 1) + "," + today.get(Calendar.DATE);
        StandIn.await(() -> describe(activity.pivBirthday).equals(expected.replace(',', '-')));
        assertEquals(expected, user.birthday);
    }

    @Test
    public void avatarWaitsForCameraPermissionThenIsCroppedAndUploaded() throws Exception {
        click(activity.layoutAvatar);
        dialogView(R.id.layout_photo).performClick();
        // Without a grant, the photo tap asks for the camera and storage permissions instead of
        // starting the camera.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(UserSettingPermission.getCameraStoragePermissions(), asked.requestedPermissions);
        // Three DENIED results, one per requested permission, lead to the alert pointing to the
        // settings page.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("相机及读写图片权限被拒绝，请前往设置页面手动为示例应用开启权限。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(activity).clearNextStartedActivities();

        // With the grant in place, the next photo tap goes straight to the camera.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        Intent crop = takeAvatarPhoto();

        // The crop input is a content URI, which is why open clears FileProvider's cache of roots.
        assertEquals("content", crop.getData().getScheme());
        // The screen sets 5018 once the avatar is uploaded, with the crop file path and
        // changedAvatar in its result intent.
        StandIn.await(() -> shadowOf(activity).getResultCode() == 5018);
        assertNotNull(user.avatar);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(PhotoFileUtil.getPhotoDir() + "crops/" + PhotoFileUtil.CROP_TEMP_NAME, result.getStringExtra("avatar"));
        assertTrue(result.getBooleanExtra("changedAvatar", false));
    }

    @Test
    public void cancelledCropUploadsNothing() throws Exception {
        // Granting up front lets the first photo tap start the camera.
        shadowOf(activity.getApplication()).grantPermissions(UserSettingPermission.getCameraStoragePermissions());
        ShadowActivity shadow = shadowOf(activity);
        click(activity.layoutAvatar);
        dialogView(R.id.layout_photo).performClick();
        writeJpeg(PhotoFileUtil.getPhotoDir() + PhotoFileUtil.CROP_FILE_NAME);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The photo is taken, but the crop comes back cancelled with an empty intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("取消选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nickComesBackAs5019AndGoesWithALaterAvatar() throws Exception {
        click(activity.pivNick);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5012, started.requestCode);
        NickSettingActivity nickScreen = Robolectric.buildActivity(NickSettingActivity.class, started.intent).setup().get();
        // Ly has two characters, below the four-to-twelve rule, so saving is refused with a toast.
        save(nickScreen, "Ly");
        assertEquals("昵称由4-12个字符组成，支持中文、英文和数字,下划线", ShadowToast.getTextOfLatestToast());
        // Lynn2026 has eight characters and passes; the editor saves it on the user and finishes
        // with 5019.
        save(nickScreen, "Lynn2026");
        StandIn.await(nickScreen::isFinishing);
        assertEquals("Lynn2026", user.nick);
        assertEquals(5019, shadowOf(nickScreen).getResultCode());

        // Handing the editor's result back makes this screen pass 5019 and the nick on to its own
        // caller.
        shadowOf(activity).receiveResult(started.intent, 5019, shadowOf(nickScreen).getResultIntent());
        assertEquals(5019, shadowOf(activity).getResultCode());
        assertEquals("Lynn2026", shadowOf(activity).getResultIntent().getStringExtra("nick"));

        shadowOf(activity.getApplication()).grantPermissions(UserSettingPermission.getCameraStoragePermissions());
        // A later avatar upload switches the result code to 5020 and keeps the nick, so the caller
        // learns of both changes.
        takeAvatarPhoto();
        StandIn.await(() -> shadowOf(activity).getResultCode() == 5020);
        assertEquals("Lynn2026", shadowOf(activity).getResultIntent().getStringExtra("nick"));
    }

    @Test
    public void nameAndEmailEditorsSaveTheirFieldsAndRefuseABadEmail() {
        click(activity.pivEmail);
        EmailSettingActivity email = follow(EmailSettingActivity.class);
        // lin@example is refused with a toast, and the editor stays open for another try.
        save(email, "lin@example");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(email.isFinishing());
        save(email, "lin@example.com");
        StandIn.await(email::isFinishing);
        assertEquals("lin@example.com", user.email);

        click(activity.pivName);
        NamesettingActivity name = follow(NamesettingActivity.class);
        save(name, "林一");
        StandIn.await(name::isFinishing);
        assertEquals("林一", user.username);

        // Cycling the lifecycle makes the screen reload, and its rows must show what the child
        // editors saved.
        controller.pause().stop().restart().resume();
        StandIn.await(() -> describe(activity.pivEmail).equals("lin@example.com"));
        assertEquals("林一", describe(activity.pivName));
    }

    @Test
    public void schoolNeedsPlaceAndGradeFirst() {
        click(activity.pivSchool);
        // With neither area nor grade set, the school row toasts and starts no screen.
        assertEquals(activity.getString(R.string.choose_area_and_grade_then_school), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity.pivPlace);
        PlaceSettingActivity place = follow(PlaceSettingActivity.class);
        ListView regions = place.findViewById(R.id.lv_options);
        // Three levels are picked (first row, first row, then second row), and the area saved is
        // 110108.
        ListAdapter shown = pick(regions, null, 0);
        shown = pick(regions, shown, 0);
        pick(regions, shown, 1);
        StandIn.await(place::isFinishing);
        assertEquals("110108", user.area);

        click(activity.pivGrades);
        GradeSettingActivity grade = follow(GradeSettingActivity.class);
        // Saving the grade editor untouched stores grade 7 and class 1, shown after reload as
        // 七年级1班.
        click(grade.findViewById(R.id.btn_save));
        StandIn.await(grade::isFinishing);
        assertEquals("7", user.grade);
        assertEquals(1, user.classes);

        controller.pause().stop().restart().resume();
        StandIn.await(() -> describe(activity.pivGrades).equals("七年级1班"));
        click(activity.pivSchool);
        SchoolSettingActivity school = follow(SchoolSettingActivity.class);
        pick(school.findViewById(R.id.lv_options), null, 0);
        StandIn.await(school::isFinishing);
        assertEquals("502", user.school);
    }

    @Test
    public void qqIsBoundThroughItsAppThenUnbound() throws Exception {
        click(activity.btnBindQq);
        // Without the QQ package, binding is refused with a toast.
        assertEquals("请先安装QQ应用", ShadowToast.getTextOfLatestToast());

        // Registers com.tencent.mobileqq with a launcher activity and a text/plain ACTION_SEND
        // filter, which lets the activity find QQ and start its authorisation for result.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ComponentName app = new ComponentName(qq.packageName, qq.packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER));
        IntentFilter send = filter(Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, send);

        click(activity.btnBindQq);
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(qq.packageName, auth.intent.getComponent().getPackageName());
        // The result carries accessToken and uid; uid is stored as the openid under qq_app and the
        // button turns to 解绑.
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK,
                new Intent().putExtra("accessToken", "qq-token").putExtra("uid", "qq-openid-1"));
        StandIn.await(() -> activity.btnBindQq.getText().toString().equals("解绑"));
        assertEquals("qq-openid-1", user.openids.get("qq_app"));

        // Tapping a bound button asks for confirmation; btn_sure unbinds, the label goes back to
        // 绑定 and openids is emptied.
        click(activity.btnBindQq);
        dialogView(R.id.btn_sure).performClick();
        StandIn.await(() -> activity.btnBindQq.getText().toString().equals("绑定"));
        assertTrue(user.openids.isEmpty());
    }

    private static IntentFilter filter(String action, String category) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        return filter;
    }
}
