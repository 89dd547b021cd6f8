/*
 * Stand-in for CanRefresh's CjktRefreshView: a plain header/footer view that shows a spinning progress
 * indicator while CanRefreshLayout pulls it into sight.
 */
package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class CjktRefreshView extends FrameLayout {

    public CjktRefreshView(Context context) {
        this(context, null);
    }

    public CjktRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
