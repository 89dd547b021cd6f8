/*
 * Scales ViewPager pages by their distance from the centred slot, first shifting the position to
 * account for the pager's left padding.
 */
package c5;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 精选课程翻页效果：居中的一页原大，两边露出的相邻页缩小（页宽已除去 ViewPager 左右 padding）。
 */
public class SpecialsPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (page.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) page.getParent();
            // Width left for a page: 1000 with 100 padding on each side gives 800, a shift of
            // 0.125. Before measuring it is 0, and no shift is made.
            int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
            if (clientWidth > 0) {
                // 有左 padding 时，居中页的 position 不是 0 而是 paddingLeft / 页宽
                position -= (float) pager.getPaddingLeft() / clientWidth;
            }
        }
        // Falls linearly from 1 at position 0 to 0.85 at a distance of 1 or more; at 0.5 it is
        // 0.925.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
