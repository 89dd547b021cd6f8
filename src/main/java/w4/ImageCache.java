/*
 * Keeps bitmaps on disk as PNG files in one ImageCache directory under the app's cache directory,
 * one file per key. A single shared instance is created lazily; putBitmap writes a key's file and
 * getBitmap decodes it again.
 */
package w4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片的磁盘缓存：每个 key 一个 PNG 文件，放在应用缓存目录的 ImageCache 下。
 */
public class ImageCache {
    private static ImageCache instance;
    private final File dir;

    private ImageCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * synchronized so that two first calls cannot both construct an instance; the directory is
     * fixed by whichever context arrives first.
     */
    public static synchronized ImageCache get(Context context) {
        if (instance == null) {
            instance = new ImageCache(new File(context.getApplicationContext().getCacheDir(), "ImageCache"));
        }
        return instance;
    }

    private File fileOf(String key) {
        // The file is named by the decimal string of the key's hashCode, so a key hashing to -42
        // is stored in a file named "-42".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            // PNG is lossless, so the quality value 100 has no effect; an IOException from
            // opening, writing or closing is only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 没有缓存时为 null */
    public Bitmap getBitmap(String key) {
        File file = key == null ? null : fileOf(key);
        // Returns null when the key is null or has no file, and otherwise whatever BitmapFactory
        // decodes from the file.
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
