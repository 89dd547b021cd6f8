/*
 * Pages a caller-owned list of views of one type T. Returning POSITION_NONE for every page makes
 * notifyDataSetChanged drop and re-instantiate all pages. That is what lets the caller change the
 * list.
 */
package n4;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一组现成 View 的分页；列表可在外部改动后 notifyDataSetChanged。
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {
    private final List<T> views;

    public ViewPagerAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = views.get(position);
        // A view can still be attached elsewhere, for example when it is re-added before its
        // destroyItem ran. addView throws on a view that already has a parent, so it is detached
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
