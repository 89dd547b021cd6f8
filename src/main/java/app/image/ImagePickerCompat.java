/*
 * True only on API levels below KITKAT (19).
 */
package app.image;

import android.os.Build;

/**
 * 选图方式：ACTION_GET_CONTENT 只在没有文档界面（KitKat 之前）的系统上使用。
 */
public class ImagePickerCompat {
    public static boolean isGetContentSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
