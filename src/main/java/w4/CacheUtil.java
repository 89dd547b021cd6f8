/*
 * Measures and empties the app's internal and external cache directories. getCacheSize adds up
 * both trees with the recursive sizeOf and formats the byte total with formatSize. clearCache
 * walks the same two directories with deleteContents, removing everything below them but keeping
 * the directories themselves.
 */
package w4;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除，供设置页“清除缓存”使用。
 */
public class CacheUtil {

    /** 两个缓存目录的总大小，如 "1.25MB" */
    public static String getCacheSize(Context context) throws Exception {
        // sizeOf counts a null or missing directory as 0 bytes, so a device without an external
        // cache directory still gets the internal total.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** 删除两个缓存目录里的全部内容，目录本身保留 */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The recursion empties a subdirectory before it is deleted, because File.delete
            // removes only empty directories; the delete results are ignored.
            deleteContents(child);
            child.delete();
        }
    }

    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value is below 1024 or the unit is GB. For example, 1,310,720
        // bytes becomes 1280 (KB), then 1.25, giving "1.25MB"; a size past 1024 GB stays in GB, as
        // in "2048.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator on devices whose locale uses a comma.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
