/*
 * Classifies the active connection. A missing service, no active network or one that is not
 * connected gives NONE; Wi-Fi gives WIFI; every other connected type counts as MOBILE.
 */
package app.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int NONE = -1;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /** -1 无网络，1 Wi-Fi，其他为流量 */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
