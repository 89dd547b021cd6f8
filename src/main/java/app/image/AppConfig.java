/*
 * Process-wide static flags. debug is true when the FLAG_DEBUGGABLE bit is set in the application
 * info, and stays false until init runs; testServer is false until setTestServer changes it.
 */
package app.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build flags: debug mode (the manifest's debuggable flag, read once by MyApplication), and
 * whether the test server is chosen.
 */
public class AppConfig {
    private static boolean debug;
    private static boolean testServer;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isTestServer() {
        return testServer;
    }

    public static void setTestServer(boolean isTestServer) {
        testServer = isTestServer;
    }
}
