/*
 * Pages a fixed list of prebuilt views in a ViewPager, with the tab title at the same index. The
 * pager adds a view in instantiateItem and removes it in destroyItem. Because instantiateItem
 * returns the view itself, isViewFromObject is a plain identity check.
 */
package n4;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.mplearn.view.TabLayout.TabLayout;

import java.util.List;

/**
 * The course detail's pages (intro, episodes, comments) under their tab titles.
 */
public class VideoPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final String[] titles;

    public VideoPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    /** Renames one tab (the comments tab carries the count). */
    public void setTabTitle(Context context, TabLayout tabLayout, int position, String title) {
        // Writing into the shared array means getPageTitle returns the new title from now on, not
        // only the tab shown.
        titles[position] = title;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // getTabAt gives null when there is no tab at that position, and then only the stored
        // title changes.
        if (tab != null) {
            tab.setText(title);
        }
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
        View view = views.get(position);
        // The view is added as it is, so it must have no parent; this holds as long as destroyItem
        // removed it before the pager asks for the page again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
