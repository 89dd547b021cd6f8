/*
 * Pads every item equally on all sides. With horizontal 10 and vertical 7, each side gets 5 and 3,
 * so neighbours sit 10 and 6 apart and the list edges keep 5 and 3.
 */
package c5;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项四周各留 horizontal/2、vertical/2 的空白，相邻两项之间即为完整间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops the odd pixel.
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }
}
