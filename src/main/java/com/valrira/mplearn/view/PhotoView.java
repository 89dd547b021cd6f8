/*
 * An image view that, after enableZoom, turns pinch gestures into a zoom kept between 1 and 4. The
 * zoom is applied through the image matrix around the fingers' focus point. scale holds the total
 * zoom so that each gesture step can be clamped against it.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 看大图：enableZoom() 之后可双指缩放（1 到 4 倍）。
 */
public class PhotoView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public PhotoView(Context context) {
        super(context);
    }

    public void enableZoom() {
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the new total zoom, then divides by the old one to get this step's
                // factor: at scale 3.5, a gesture factor of 1.5 would give 5.25, which is clamped
                // to 4, so factor is about 1.143 and scale becomes 4.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                if (getScaleType() != ScaleType.MATRIX) {
                    // The current fitted matrix is copied before switching to MATRIX, so the first
                    // zoom starts from the picture as shown, not from its raw size.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector == null) {
            return super.onTouchEvent(event);
        }
        // Once zoom is on, every touch is taken here, and the base class's touch handling no
        // longer runs.
        detector.onTouchEvent(event);
        return true;
    }
}
