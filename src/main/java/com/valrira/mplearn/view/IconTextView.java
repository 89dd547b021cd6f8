/*
 * An AppCompatTextView that adds nothing of its own; both constructors only pass through, so icon
 * glyphs show with the normal font.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示图标字符的 TextView（icon_pulldown 等，普通字体即可显示）。
 */
public class IconTextView extends AppCompatTextView {
    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
