/*
 * File names, the photo directory and content Uris for taking avatar photos with the camera app
 * and passing them on.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 头像拍照、裁剪用到的文件名、目录和 Uri。
 */
public class PhotoFileUtil {
    public static final String IMAGE_FILE_NAME = "image.jpg";
    public static final String CROP_FILE_NAME = "camera_photo.jpg";
    public static final String CROP_TEMP_NAME = "crop_temp.jpg";

    /** 以 "/" 结尾 */
    public static String getPhotoDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/mplearn/photo/";
    }

    /** 交给其他应用的文件 Uri，经 manifest 中 authority 为 <包名>.fileprovider 的 FileProvider */
    public static Uri getFileUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths set
        // up for that provider.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void startCamera(Activity activity, File output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, output));
        // The camera app writes through the content Uri, so it needs the write grant as well as
        // read.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
