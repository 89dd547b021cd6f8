/*
 * Colours an activity's status bar and does nothing for a null activity.
 */
package b5;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {
    /** 状态栏着色，0 为透明 */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // A translucent status bar would override the colour, and without the
        // system-bar-backgrounds flag setStatusBarColor has no effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
