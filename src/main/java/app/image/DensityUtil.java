/*
 * Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 5px.
 */
package app.image;

import android.content.Context;

public class DensityUtil {
    /** dp 转 px，四舍五入 */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
