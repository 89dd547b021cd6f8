/*
 * Stand-in for Umeng share's image media. A web address is shared as text; any other source is
 * made into a local image and shared as a stream.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UMImage {
    private final Context context;
    private String url;
    private File file;
    private Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, String source) {
        this.context = context;
        if (source != null && (source.startsWith("http://") || source.startsWith("https://"))) {
            url = source;
        } else {
            file = new File(source);
        }
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, byte[] bytes) {
        this(context, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        this(context, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * The thumbnail is kept but never read here; Umeng sends it to the platform as the preview of
     * the share.
     */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The web address, or null for a local image. */
    public String getUrl() {
        return url;
    }

    /**
     * A Uri other apps can read: the image put into the media store, else its file. Null when the
     * image cannot be made.
     */
    public Uri toStreamUri() throws IOException {
        if (file == null) {
            if (bitmap == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "share");
            dir.mkdirs();
            file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        }
        if (!file.exists()) {
            return null;
        }
        try {
            String stored = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), file.getName(), null);
            if (stored != null) {
                return Uri.parse(stored);
            }
        } catch (Exception ignored) {
            // The media store refused the image; the file itself is shared instead.
        }
        return Uri.fromFile(file);
    }
}
