/*
 * Clips an image view's drawing to a rounded rectangle the size of the view, with the corner radii
 * given at construction.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;

/**
 * 圆角图片：radii 为四角各两个半径（左上、右上、右下、左下），单位 px。
 */
public class RoundImageView extends AppCompatImageView {
    private final float[] radii;
    private final Path path = new Path();

    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the clip follows the current size; save and restore
        // keep the clip from reaching anything drawn after this view.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
