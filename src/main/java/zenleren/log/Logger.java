/*
 * Static pass-throughs to android.util.Log. error uses the throwable's string form as the message
 * and attaches its stack trace; a null throwable logs "null".
 */
package zenleren.log;

import android.util.Log;

/**
 * Log lines of the casting SDK facade.
 */
public class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
