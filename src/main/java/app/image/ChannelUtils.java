/*
 * Package-manager lookups: whether a package is installed, and the channel name read from this
 * app's own manifest meta-data under CHANNEL_KEY.
 */
package app.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
        // return means the package exists; null or empty names return false with no lookup.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /** 渠道名取自 manifest 的 meta-data UMENG_CHANNEL，没有时为空串 */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns an Object, so String.valueOf also turns a numeric meta-data value into
            // text; a missing bundle or key falls through to the empty string.
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
