/*
 * Eager singleton. setContext stores the application context rather than the one passed, so the
 * static field does not hold an activity; getContext returns null until setContext has run.
 */
package app;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own (the patch loader's
 * preferences and class-loader hooks). MyApplication sets it at start.
 */
public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();
    private Context context;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
