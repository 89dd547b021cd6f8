/*
 * Drives the feedback flow end to end. It opens the feedback list, follows its button to the
 * submit form, and checks the toasts for empty text and for denied storage. It then grants
 * storage, returns a real PNG as the picker result, submits text, and reopens the list to find two
 * entries, one with a reply and one with a tappable photo. Every step runs on Robolectric's paused
 * main looper, so click idles it after each tap to let posted work and toasts land before the
 * asserts. The StandIn rule supplies the login and the server the screens talk to.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.view.TopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newFeedbackWithPhotoIsListed() throws Exception {
        standIn.login("13800000001");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback.findViewById(R.id.tv_feedback));
        Intent form = shadowOf(feedback).getNextStartedActivity();
        SubmitFeedActivity submit = Robolectric.buildActivity(SubmitFeedActivity.class, form).setup().get();
        TopBar topbar = submit.findViewById(R.id.topbar);

        click(topbar.getTv_right());
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        click(submit.findViewById(R.id.btn_album));
        // The permission result is delivered by hand, with request code 4 and both storage
        // permissions denied; the activity answers with the no-storage toast asserted next.
        submit.onRequestPermissionsResult(4, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("未获得存储权限，无法选择图片", ShadowToast.getTextOfLatestToast());

        // Once the application shadow holds both permissions, the next album tap goes on to start
        // a picker, whose intent is read back below.
        shadowOf(submit.getApplication()).grantPermissions(storage);
        click(submit.findViewById(R.id.btn_album));
        Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40x30 PNG is written so the file Uri handed back as the picker result points at
        // decodable image data; the photo strip then gains exactly one child.
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, ((LinearLayout) submit.findViewById(R.id.ll_photos)).getChildCount());

        ((EditText) submit.findViewById(R.id.et_feedback)).setText("视频卡顿");
        click(topbar.getTv_right());
        // Submission is asynchronous, so await polls until the form is finishing, which the test
        // takes as the end of the submit.
        StandIn.await(submit::isFinishing);

        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.rv_feedback);
        // The reopened list must reach two rows: position 1 carries the customer-service reply and
        // position 0 holds the new feedback with its photo.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("客服回复：感谢建议，电学实验专题已在更新中",
                ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_reply)).getText().toString());
        LinearLayout photos = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_photos);
        click(photos.getChildAt(0));
        // Tapping the first photo thumbnail of the new entry must make the activity's vpPhotos
        // pager visible.
        assertEquals(android.view.View.VISIBLE, again.vpPhotos.getVisibility());
    }
}
