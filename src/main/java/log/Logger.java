/*
 * Thin static wrappers over android.util.Log; String.valueOf turns a null message into the text
 * null, and the Throwable form also logs the stack trace.
 */
package log;

import android.util.Log;

/**
 * Log lines of the meeting client and its HTTP client.
 */
public class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
