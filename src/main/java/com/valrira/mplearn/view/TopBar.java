/*
 * Builds a fixed-height top bar in code: a back arrow on the left, a text button on the right, and
 * a centred title held in a FrameLayout so it can be swapped for any view. The constructor makes
 * the three parts and reads tb_title and tb_right. By default it makes the back arrow finish the
 * hosting Activity. Pages then change texts and clicks through the getters and setters, which act
 * on these same child views.
 */
package com.valrira.mplearn.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.mplearn.R;

/**
 * 页面顶栏：左侧返回（默认关闭所在 Activity）、居中标题（可换成自定义 View）、右侧文字按钮。
 * 布局里可用 app:tb_title、app:tb_right 设文字。
 */
public class TopBar extends RelativeLayout {
    /**
     * Public container for the title; setCustomView and setTitleOnClickListener act on it rather
     * than on tvTitle, so clicks also cover a custom view.
     */
    public ViewGroup titleContainer;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        tvLeft = new TextView(context);
        tvLeft.setText("‹");
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        tvLeft.setTextColor(Color.parseColor("#333333"));
        tvLeft.setGravity(Gravity.CENTER);
        tvLeft.setPadding(padding, 0, padding, 0);
        LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(tvLeft, leftLp);

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(padding, 0, padding, 0);
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, rightLp);

        // Added after the side buttons, so it is drawn on top of them where they overlap.
        titleContainer = new FrameLayout(context);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        titleContainer.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred in the whole bar rather than between the buttons, so the title stays in the
        // middle whatever the button widths.
        titleLp.addRule(CENTER_IN_PARENT);
        // A long title stops short of the left and right buttons.
        titleLp.leftMargin = titleLp.rightMargin = dp(80);
        addView(titleContainer, titleLp);

        // A background set in the layout is kept; otherwise the bar is white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            tvTitle.setText(a.getString(R.styleable.TopBar_tb_title));
            tvRight.setText(a.getString(R.styleable.TopBar_tb_right));
            a.recycle();
        }
        // Default back action: finish when the context is an Activity, and do nothing for any
        // other context; setLeftOnClickListener replaces it.
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height not fixed exactly, including wrap_content, becomes 48dp, so the bar keeps one
        // height unless the layout gives an exact size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float dp) {
        // Adds 0.5 before truncating, to round to the nearest pixel: 12dp at density 2.625 is 31.5
        // px, giving 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getTv_left() {
        return tvLeft;
    }

    public TextView getTv_title() {
        return tvTitle;
    }

    public TextView getTv_right() {
        return tvRight;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 用自定义 View 替换标题 */
    public void setCustomView(View view) {
        // Removes tvTitle from the container, so setTitle and getTv_title then reach a TextView no
        // longer on screen.
        titleContainer.removeAllViews();
        titleContainer.addView(view);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setTitleOnClickListener(OnClickListener listener) {
        titleContainer.setOnClickListener(listener);
    }
}
