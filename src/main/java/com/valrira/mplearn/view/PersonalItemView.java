/*
 * Builds a settings row in code: a name on the left that takes the spare width, then a grey
 * description and a › arrow on the right. The texts come from the piv_name and piv_describe
 * attributes, and afterwards only the description can be changed, through setTvDescribe.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.mplearn.R;

/**
 * 设置页的一行：左边名称（app:piv_name），右边说明（app:piv_describe / setTvDescribe）和箭头。
 */
public class PersonalItemView extends LinearLayout {
    private final TextView tvDescribe;

    public PersonalItemView(Context context) {
        this(context, null);
    }

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp in pixels; the minimum row height is three times it, so at density 2 that is 30 px
        // of padding and a 90 px row.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(padding * 3);
        // Clickable so the row shows its pressed state and takes clicks over its whole area.
        setClickable(true);
        TextView tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvName.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 gives the name all the width left over, which pushes the
        // description and arrow to the right edge.
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvDescribe = new TextView(context);
        tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvDescribe.setTextColor(Color.parseColor("#999999"));
        addView(tvDescribe, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView arrow = new TextView(context);
        arrow.setText(" ›");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrow.setTextColor(Color.parseColor("#999999"));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // With the one-argument constructor attrs is null, and both texts stay empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView);
            tvName.setText(a.getString(R.styleable.PersonalItemView_piv_name));
            tvDescribe.setText(a.getString(R.styleable.PersonalItemView_piv_describe));
            a.recycle();
        }
    }

    public void setTvDescribe(String describe) {
        tvDescribe.setText(describe);
    }
}
