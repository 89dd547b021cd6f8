/*
 * Compares the raw screen coordinates of the event with the view's on-screen rectangle. A null
 * view counts as not outside, and Rect.contains excludes the right and bottom edges.
 */
package app.image;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class TouchUtil {
    /** 触点在 view 的屏幕区域之外 */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
