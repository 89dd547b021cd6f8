/*
 * Runs searches on the search screen and checks the results, the history kept in preferences,
 * clearing that history, and refusal of a blank keyword. search types the keyword, taps tvBack,
 * which runs the search, and drains the looper.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static void search(SearchActivity activity, String keyword) {
        activity.editCourse.setText(keyword);
        activity.tvBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordFindsCoursesIsKeptInHistoryWhichClears() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waiting for the hot keywords makes sure the screen has loaded before searching.
        StandIn.await(() -> activity.gridSearchHot.getCount() > 0);

        search(activity, "电");
        // 电流和电路, 电学实验专题, and 中考压轴题精讲 (力学与电学综合)
        StandIn.await(() -> activity.listviewChapter.getCount() == 3);
        assertEquals(View.VISIBLE, activity.layoutHistory.getVisibility());
        // The keyword heads the history grid and is saved under HISTORY_KEY.
        assertEquals("电", activity.gridSearchHistory.getItemAtPosition(0));
        assertEquals("电", PreferenceUtil.getString(activity, SearchActivity.HISTORY_KEY));
        // Delete empties both the grid and the saved string.
        activity.iconDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.gridSearchHistory.getCount());
        assertEquals("", PreferenceUtil.getString(activity, SearchActivity.HISTORY_KEY));
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Spaces alone count as empty: a toast asks for input, and nothing enters the history.
        search(activity, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.gridSearchHistory.getCount());
    }
}
