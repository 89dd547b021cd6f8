/*
 * Collects a feedback text and up to three photos, then posts the text with the photos, encoded by
 * imageLoader and separated by commas. The camera and album buttons first check the photo limit
 * and then ask SubmitFeedPermission for the needed permissions. A camera shot is written to a new
 * file kept in cameraFile, and an album pick is copied into the same photo folder. Either path,
 * once onActivityResult accepts it, is added to photoPaths and shown as a thumbnail. Nothing is
 * encoded until submit, which decodes each stored file again at a larger size.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.TopBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.image.DensityUtil;
import app.image.PhotoFileUtil;
import permission.SubmitFeedPermission;
import permissions.dispatcher.PermissionRequest;
import retrofit2.Call;

/**
 * Writes new feedback: a text (required) and up to three photos, taken with the camera or picked
 * from the album (each behind its permissions, asked through SubmitFeedPermission).
 */
public class SubmitFeedActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell a camera shot from an album pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int MAX_PHOTOS = 3;

    private TopBar topbar;
    private EditText etFeedback;
    private LinearLayout llPhotos;
    /**
     * Absolute paths of the added photos, in the order they were added. Its size enforces
     * MAX_PHOTOS, and submit encodes from it.
     */
    private final List<String> photoPaths = new ArrayList<>();
    /**
     * The file the camera was told to write. onActivityResult reads it back, so it must stay set
     * between starting the camera and getting its result.
     */
    private File cameraFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_feed;
    }

    @Override
    public void initViews() {
        topbar = findViewById(R.id.topbar);
        etFeedback = findViewById(R.id.et_feedback);
        llPhotos = findViewById(R.id.ll_photos);
    }

    @Override
    public void setListeners() {
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked before asking for any permission, so a full list never
                // opens a permission dialog.
                if (checkPhotoCount()) {
                    SubmitFeedPermission.requestCameraStorage(SubmitFeedActivity.this);
                }
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhotoCount()) {
                    SubmitFeedPermission.requestStorage(SubmitFeedActivity.this);
                }
            }
        });
    }

    private boolean checkPhotoCount() {
        if (photoPaths.size() >= MAX_PHOTOS) {
            Toast.makeText(context, "最多添加" + MAX_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void onCameraPermissionGranted() {
        File dir = new File(PhotoFileUtil.getPhotoDir());
        dir.mkdirs();
        // The name uses the current time in milliseconds, so each shot gets its own file in the
        // photo folder.
        cameraFile = new File(dir, "feedback_" + System.currentTimeMillis() + ".jpg");
        PhotoFileUtil.startCamera(this, cameraFile, REQUEST_CAMERA);
    }

    public void onStoragePermissionGranted() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Any image type is accepted; the picked Uri comes back to onActivityResult, which passes
        // it to copyToPhotoDir.
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void showCameraPermissionRationale(PermissionRequest request) {
        showRationale("开启摄像头权限及读写图片权限，允许拍摄照片并读写", request);
    }

    public void showStoragePermissionRationale(PermissionRequest request) {
        showRationale("开启相册权限，允许访问设备上的照片及文件", request);
    }

    private void showRationale(String content, final PermissionRequest request) {
        new MyDailogBuilder(context).setTitle("温馨提示").setContent(content)
                .setPositiveButton("开启", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // proceed continues the pending permission request; cancel, below, ends it
                        // without asking.
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new MyDailogBuilder.CancelListener() {
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void showCameraPermissionDenied() {
        Toast.makeText(context, "未获得相机权限，无法拍照", Toast.LENGTH_SHORT).show();
    }

    public void showStoragePermissionDenied() {
        Toast.makeText(context, "未获得存储权限，无法选择图片", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to SubmitFeedPermission so the pending request can finish.
        SubmitFeedPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album returns no photo, so nothing is added.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The file is checked for existence because the result code alone does not show that a
        // photo was written.
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            addPhoto(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            String path = copyToPhotoDir(data.getData());
            if (path != null) {
                addPhoto(path);
            }
        }
    }

    /** The picked image as a file of our own, or null when it cannot be read. */
    private String copyToPhotoDir(Uri uri) {
        File dir = new File(PhotoFileUtil.getPhotoDir());
        dir.mkdirs();
        File file = new File(dir, "feedback_" + System.currentTimeMillis() + ".jpg");
        // Both streams are closed by try-with-resources. Any failure, including a null stream from
        // the resolver, ends in the catch with a toast and null, so no photo is added.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Toast.makeText(context, "图片读取失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void addPhoto(String path) {
        photoPaths.add(path);
        // 72dp converted to pixels: at density 3 that is 216. The gap between thumbnails is 8dp.
        int size = DensityUtil.dp2px(context, 72);
        ImageView photo = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = DensityUtil.dp2px(context, 8);
        photo.setLayoutParams(lp);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setBackgroundResource(R.drawable.img_holder_rect);
        // Decoded near thumbnail size rather than full size. If decoding fails the bitmap is null
        // and only the placeholder background shows.
        photo.setImageBitmap(decode(path, size));
        llPhotos.addView(photo);
    }

    /** The image scaled down to about the given edge. */
    private static Bitmap decode(String path, int edge) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the shorter side divided by edge, at least 1, and BitmapFactory
        // rounds it down to a power of two. A 3000×4000 photo with edge 216 gives 13, used as 8,
        // so 375×500. With edge 800 it gives 3, used as 2, so 1500×2000. The inner max guards
        // against an edge of 0.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, edge));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void submit() {
        String content = etFeedback.getText().toString().trim();
        // The text is trimmed first, so whitespace alone counts as empty; photos without text are
        // refused.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder images = new StringBuilder();
        for (String path : photoPaths) {
            // Each photo is decoded again at about 800 px for upload, separately from its
            // thumbnail; a file that cannot be decoded is skipped.
            Bitmap bitmap = decode(path, 800);
            if (bitmap != null) {
                // A comma goes only between entries, so one photo gives a single string and no
                // photos give "".
                images.append(images.length() == 0 ? "" : ",").append(imageLoader.encodeBase64(bitmap));
            }
        }
        showDialog("正在提交...");
        apiService.postFeedback(content, images.toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                dismissLoading();
                Toast.makeText(context, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                // Closes only on success; on error the text and photos stay so the user can send
                // again.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
