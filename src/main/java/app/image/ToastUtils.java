/*
 * Shows a toast at once; duration goes straight to Toast.makeText.
 */
package app.image;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
