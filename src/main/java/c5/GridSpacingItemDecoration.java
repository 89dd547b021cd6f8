/*
 * Spaces a grid so neighbouring cells are one gap apart while the outer edges stay flush, using
 * the layout manager's span count.
 */
package c5;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列与列、行与行之间 8dp，外边不留。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpacingItemDecoration(Context context) {
        // 8dp rounded to pixels: at density 2 this is (int) 16.5 = 16.
        space = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager counts as one column, so its items only get top spacing.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The left and right shares are split by column so that each pair of neighbours sums to
        // space. With space 16 and 3 spans, the columns get 0/11, 5/6 and 10/0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first row gets no top gap.
        outRect.top = position >= spanCount ? space : 0;
    }
}
