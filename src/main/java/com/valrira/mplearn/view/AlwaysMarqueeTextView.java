/*
 * Single-line TextView whose text scrolls as a marquee without end. A marquee only runs in a
 * focused view, so isFocused always reports true and the text scrolls without real focus.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 单行、不需焦点也一直滚动显示的 TextView。
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
