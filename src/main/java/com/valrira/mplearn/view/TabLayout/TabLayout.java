/*
 * Extends the design TabLayout with one switch that maps the text-width indicator setting onto its
 * full-width indicator flag, inverted.
 */
package com.valrira.mplearn.view.TabLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可让指示条与文字等宽的 TabLayout。
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true：指示条与文字等宽；false：占满整个 tab */
    public void setIndicatorAutoFitText(boolean autoFit) {
        setTabIndicatorFullWidth(!autoFit);
    }
}
