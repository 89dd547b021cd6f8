/*
 * Collects dialog settings in fields through chained setters and turns them into an
 * android.app.AlertDialog only in show(). create() returns the builder itself, so create().show()
 * and show() behave the same. show() applies the title, message, custom view and buttons to an
 * AlertDialog.Builder and shows the dialog. It then changes the window: a transparent background,
 * the width as a share of the screen, and gravity. Each show() call builds and shows a new dialog
 * from the same settings.
 */
package com.valrira.mplearn.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 链式构建 AlertDialog：标题、内容或自定义 View、确定/取消按钮、宽度比例与位置。
 * show() 建出对话框、显示并返回它。
 */
public class MyDailogBuilder {
    public interface ConfirmListener {
        void onConfirm(AlertDialog dialog);
    }

    public interface CancelListener {
        void onCancel(AlertDialog dialog);
    }

    private final Context context;
    /**
     * 0 means the default dialog theme; any other value is passed to AlertDialog.Builder as a
     * theme resource.
     */
    private final int style;
    private View view;
    private String title;
    private String content;
    /**
     * A null text means no such button; a null listener keeps the button, which then only closes
     * the dialog.
     */
    private String positiveText;
    private ConfirmListener confirmListener;
    private String negativeText;
    private CancelListener cancelListener;
    private boolean cancelable = true;
    private float widthScale;
    /**
     * -1 leaves the window's gravity as the theme sets it.
     */
    private int gravity = -1;
    private boolean defaultStyle;

    public MyDailogBuilder(Context context) {
        this(context, 0);
    }

    public MyDailogBuilder(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    /** 自定义内容；第二个参数调用方都传 true，不改变显示 */
    public MyDailogBuilder setView(View view, boolean ignored) {
        this.view = view;
        return this;
    }

    /** 宽度占屏宽的比例，0 为系统默认宽度 */
    public MyDailogBuilder setWidthScale(float scale) {
        this.widthScale = scale;
        return this;
    }

    public MyDailogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MyDailogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyDailogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public MyDailogBuilder setPositiveButton(String text, ConfirmListener listener) {
        this.positiveText = text;
        this.confirmListener = listener;
        return this;
    }

    /** 第三个参数调用方都传 true，不改变行为 */
    public MyDailogBuilder setPositiveButton(String text, ConfirmListener listener, boolean ignored) {
        return setPositiveButton(text, listener);
    }

    public MyDailogBuilder setNegativeButton(String text, CancelListener listener) {
        this.negativeText = text;
        this.cancelListener = listener;
        return this;
    }

    /** 加一个只关闭对话框的“取消”按钮 */
    public MyDailogBuilder setNegativeButton() {
        return setNegativeButton("取消", null);
    }

    /** 不要取消按钮 */
    public MyDailogBuilder withoutCancel() {
        return setNegativeButton(null, null);
    }

    /** 窗口背景透明，自定义 View 自带外观 */
    public MyDailogBuilder setDefaultStyle() {
        this.defaultStyle = true;
        return this;
    }

    public MyDailogBuilder create() {
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = style == 0 ? new AlertDialog.Builder(context) : new AlertDialog.Builder(context, style);
        builder.setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (content != null) {
            builder.setMessage(content);
        }
        if (view != null) {
            // A view can have only one parent, so a view still attached elsewhere, e.g. from an
            // earlier show(), is detached first; adding it otherwise would throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (confirmListener != null) {
                        // The cast holds because this listener is installed on the dialog that the
                        // builder creates below.
                        confirmListener.onConfirm((AlertDialog) dialog);
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelListener != null) {
                        cancelListener.onCancel((AlertDialog) dialog);
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        // The window is changed after show(), once it is set up, so these settings apply on top of
        // what the theme set.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            if (defaultStyle) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            if (widthScale > 0) {
                // e.g. a screen 1080 px wide and a scale of 0.8 give a width of 864 px; the cast
                // truncates.
                lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
            }
            if (gravity != -1) {
                lp.gravity = gravity;
            }
            window.setAttributes(lp);
        }
        return dialog;
    }
}
