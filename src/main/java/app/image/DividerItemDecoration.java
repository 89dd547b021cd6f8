/*
 * Reserves a gap after each item in getItemOffsets and paints that gap in onDraw. Both use
 * hasDivider, so reserved space and painted area always agree. Any orientation other than 0
 * behaves as vertical.
 */
package app.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的纯色间隔。orientation 0 横向（间隔在右），1 纵向（间隔在下）；
 * hideLast 为 true 时最后一项之后不留间隔。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final boolean hideLast;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this(context, orientation, size, color, false);
    }

    public DividerItemDecoration(Context context, int orientation, int size, int color, boolean hideLast) {
        this.orientation = orientation;
        this.size = size;
        this.hideLast = hideLast;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // Only the adapter's last position loses its divider: with five items and hideLast set,
        // position 4 gets no gap. A child whose position is NO_POSITION (-1) keeps its divider.
        return !(hideLast && parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            // The gap always comes after the item: on the right in horizontal lists and at the
            // bottom in vertical ones.
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == 0) {
                // Each rectangle starts at the child's right or bottom edge and spans size pixels,
                // so it fills exactly the offset reserved in getItemOffsets.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
