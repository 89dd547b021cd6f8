/*
 * Draws a toggle itself instead of using a button drawable: a rounded track and a white knob at
 * the right or left end. The track is theme-coloured when checked and light grey when not.
 * CompoundButton keeps the checked state and flips it on click.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：点击切换，开时轨道为主题色、圆钮在右。
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, which resolveSize lowers under an AT_MOST spec or replaces under
        // an EXACTLY spec from the parent.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Half the height gives fully round ends; the knob is 2dp smaller so a rim of track shows,
        // e.g. h of 60 px at density 2 gives r of 30 and a 26 px knob.
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? getResources().getColor(com.valrira.mplearn.R.color.theme_color) : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked() ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
