/*
 * Replaces a ViewPager's private mScroller through reflection with a decelerating scroller. Its
 * startScroll discards the requested duration and always uses the one fixed at creation.
 */
package app.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 设定 ViewPager 翻页动画的时长（替换其私有 mScroller）。
 */
public class PagerScrollSpeed extends Scroller {
    private final int duration;

    private PagerScrollSpeed(Context context, int duration) {
        super(context, new DecelerateInterpolator());
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public static void setScrollDuration(ViewPager pager, int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new PagerScrollSpeed(pager.getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
