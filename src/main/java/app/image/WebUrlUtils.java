/*
 * Builds a feedback string from device fields and the app's version name, and answers whether
 * in-app pages block external links.
 */
package app.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class WebUrlUtils {
    public static String getVersionName(Context context) {
        try {
            // Gives this package's version name, or "" when the package manager can't find the
            // package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 反馈里附带的设备信息 */
    public static String getDeviceInfo(Context context) {
        // Reads MANUFACTURER, MODEL, "Android" RELEASE, then "V" and the version name; with an
        // empty version name the text ends in a bare V.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " V" + getVersionName(context);
    }

    /** 应用内的网页只打开自己的站点，外部链接一律拦下 */
    public static boolean shouldBlockExternalUrl(Context context) {
        // Ignores the context and always answers true.
        return true;
    }
}
