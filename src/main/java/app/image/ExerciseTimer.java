/*
 * Counts up from the last restart and redraws the bound TextView every 100 ms on the main thread.
 * bindView sets the pattern and the view and starts the loop; the tick runnable re-posts itself
 * after each redraw.
 */
package app.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 做题计时：从 0 开始正计时，按给定格式（SimpleDateFormat，如 "mm:ss:S"）显示在 TextView 上。
 */
public class ExerciseTimer {
    private static final long TICK = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleDateFormat format;
    private TextView textView;
    private long startTime = SystemClock.elapsedRealtime();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            handler.postDelayed(this, TICK);
        }
    };

    public ExerciseTimer(Context context) {
    }

    public void bindView(String pattern, TextView textView) {
        format = new SimpleDateFormat(pattern, Locale.US);
        // With UTC, the elapsed millis format as a duration with no zone offset: 75300 ms under
        // "mm:ss:S" shows 01:15:300.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.textView = textView;
        restart();
    }

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /** 归零并继续计时（每道新题、每次提交后） */
    public void restart() {
        startTime = SystemClock.elapsedRealtime();
        // Pending ticks are removed first, so only one loop runs however often restart is called.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void show() {
        if (textView != null) {
            textView.setText(format.format(new Date(getElapsedMillis())));
        }
    }
}
