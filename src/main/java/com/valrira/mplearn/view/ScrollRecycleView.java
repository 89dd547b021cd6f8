/*
 * A RecyclerView that turns scroll deltas into hide and show calls for a floating button.
 * fabHidden remembers the last call, so the listener hears only changes of direction, not every
 * scroll step.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 按滚动方向通知显示/隐藏悬浮的购物车按钮：向下翻内容时隐藏，向回滚时显示。
 */
public class ScrollRecycleView extends RecyclerView {
    public interface OnScrollDirectionListener {
        default void onFabShow() {
        }

        default void onFabHide() {
        }

        default void onScrollDirection(boolean down) {
        }
    }

    private OnScrollDirectionListener listener;
    private boolean fabHidden;

    public ScrollRecycleView(Context context) {
        super(context);
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // No listener, or a zero vertical delta such as a horizontal-only scroll, changes nothing.
        if (listener == null || dy == 0) {
            return;
        }
        // A positive dy moves toward the end of the list; three downward steps in a row give one
        // onFabHide.
        if (dy > 0 && !fabHidden) {
            fabHidden = true;
            listener.onFabHide();
        } else if (dy < 0 && fabHidden) {
            fabHidden = false;
            listener.onFabShow();
        }
    }
}
