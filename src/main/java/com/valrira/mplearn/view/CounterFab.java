/*
 * Draws a count badge over a FloatingActionButton and can pulse it. setCount stores a non-negative
 * count and redraws, and onDraw adds the badge after the button itself. startPulse and stopPulse
 * drive one reusable scale animator.
 */
package com.valrira.mplearn.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * 购物车按钮：右上角红点显示数量（0 不显示，超过 99 显示 99+），可做脉动动画。
 */
public class CounterFab extends FloatingActionButton {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private ObjectAnimator pulse;

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 sp, converted to pixels with the font scale.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        // Negative counts clamp to 0, which hides the badge.
        this.count = Math.max(0, count);
        invalidate();
    }

    public void startPulse() {
        if (pulse == null) {
            // Built once and reused: it grows to 1.15 in 400 ms and shrinks back in 400 ms,
            // repeating until stopped.
            pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f));
            pulse.setDuration(400);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulse.start();
    }

    public void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
        }
        // Cancel leaves the scale wherever the animation stopped, so it is reset to normal size
        // here.
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        // e.g. a width of 168 px gives radius 28 and centre (140, 28): a circle touching the top
        // and right edges, one third of the button wide.
        float radius = getWidth() / 6f;
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, circlePaint);
        String text = count > 99 ? "99+" : String.valueOf(count);
        // Subtracting half of descent plus ascent moves the baseline so the text is centred
        // vertically on the circle's centre.
        canvas.drawText(text, cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
