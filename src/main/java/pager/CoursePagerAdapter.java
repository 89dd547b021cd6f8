/*
 * Gives the views paged by ViewPagerAdapter the tab titles at the same index.
 */
package pager;

import android.content.Context;
import android.view.View;

import java.util.List;

import n4.ViewPagerAdapter;

/**
 * 课程中心各学科的列表页，标题给 TabLayout 用。
 */
public class CoursePagerAdapter extends ViewPagerAdapter<View> {
    private final List<String> titles;

    public CoursePagerAdapter(Context context, List<String> titles, List<View> views) {
        super(views);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the view list gives null for the extra pages instead of
        // throwing.
        return position < titles.size() ? titles.get(position) : null;
    }
}
