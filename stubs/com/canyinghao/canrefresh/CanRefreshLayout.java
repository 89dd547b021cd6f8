/*
 * Stand-in for the CanRefresh pull-to-refresh layout. Its children are found by the app's ids
 * can_refresh_header, can_content_view and can_refresh_footer (header and footer optional).
 * Pulling the content down past the header's height (or 60dp) at its top calls onRefresh;
 * pulling it up past the footer's height at its bottom calls onLoadMore. The header or footer
 * stays shown until refreshComplete / loadMoreComplete.
 */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class CanRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View header, content, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore;
    private final int touchSlop;
    private float downY, lastY;
    private boolean dragging;
    /** Content offset: positive pulls down (header), negative pulls up (footer). */
    private float offset;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findChild("can_refresh_header");
        content = findChild("can_content_view");
        footer = findChild("can_refresh_footer");
    }

    private View findChild(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * This and loadMoreComplete move the content back at once with no animation, unlike the
     * library's layout, which scrolls it back smoothly.
     */
    public void refreshComplete() {
        refreshing = false;
        if (offset > 0) {
            setOffset(0);
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (offset < 0) {
            setOffset(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == footer) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
            }
        }
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop && !refreshing && !loadingMore
                        && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                float next = offset + (event.getY() - lastY) / 2;
                lastY = event.getY();
                if ((next > 0 && refreshListener == null) || (next < 0 && loadMoreListener == null)) {
                    next = 0;
                }
                setOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release() {
        if (offset > 0 && offset >= threshold(header)) {
            setOffset(header == null ? 0 : header.getHeight());
            refreshing = true;
            refreshListener.onRefresh();
        } else if (offset < 0 && -offset >= threshold(footer)) {
            setOffset(footer == null ? 0 : -footer.getHeight());
            loadingMore = true;
            loadMoreListener.onLoadMore();
        } else {
            setOffset(0);
        }
    }

    private float threshold(View view) {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 60 * getResources().getDisplayMetrics().density;
    }

    private boolean canPullDown() {
        return refreshListener != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return loadMoreListener != null && (content == null || !content.canScrollVertically(1));
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }
}
