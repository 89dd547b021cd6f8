/*
 * Exercises CourseCenterActivity opened for subject 4: the version and grade popups that filter
 * courses, the cart icon on a course row, the top-bar search and the floating cart button. start
 * waits until a row's cart icon exists, so the list has loaded before any click. Popup rows are
 * tapped with real down and up touch events, because the popup's list reads taps through
 * OnItemClickListener. The cart tests watch the static CourseCenterActivity.shopCartCount and the
 * user's cartCourses on the server. The logged-out tests clear the token store first.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.TokenStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseCenterActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private CourseCenterActivity start() {
        CourseCenterActivity activity = Robolectric.buildActivity(CourseCenterActivity.class,
                new Intent().putExtra("subject", 4)).setup().get();
        // findViewById searches the whole view tree, so a non-null result means at least one
        // course row with a cart icon is showing.
        StandIn.await(() -> activity.findViewById(R.id.iv_cart) != null);
        return activity;
    }

    private static RecyclerView popupList() {
        shadowOf(Looper.getMainLooper()).idle();
        // This always reads the latest popup, so after a version is picked it returns the grade
        // popup's list.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView_courseversion);
    }

    /** Taps a row of a popup's list, as OnItemClickListener reads taps. */
    private static void tapPopupRow(int position) {
        RecyclerView list = popupList();
        // Touching one pixel inside the row's top-left corner lands on that row whatever its size.
        float x = list.getChildAt(position).getLeft() + 1;
        float y = list.getChildAt(position).getTop() + 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down, so the pair reads as a tap rather than a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionThenGradeFiltersTheCourses() {
        standIn.login("13800000001");
        CourseCenterActivity activity = start();

        activity.cbVersion.performClick();
        assertEquals("全部", ((TextView) popupList().getChildAt(0).findViewById(R.id.tv_pop_item)).getText().toString());
        // The first tap picks version row 1 and opens the grade popup; the second picks grade row
        // 1 in that popup.
        tapPopupRow(1);
        tapPopupRow(1);
        // 人教版, 九年级: one course of the first module and the package holding it
        StandIn.await(() -> ((RecyclerView) activity.vpCourseChoose.getChildAt(0)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void versionListedAfterTheServersOrderShowsItsOwnGrades() {
        // The server lists 全部 last; the grid still shows it first.
        java.util.Collections.rotate(standIn.server.state.versions, -1);
        standIn.login("13800000001");
        CourseCenterActivity activity = start();

        activity.cbVersion.performClick();
        // Grid row 2 must be 北师大版, and the grade popup that follows must list that version's own
        // grades, starting with 八年级.
        tapPopupRow(2);
        assertEquals("北师大版", activity.tvVersion.getText().toString().split(" ")[0]);
        assertEquals("八年级", ((TextView) popupList().getChildAt(0).findViewById(R.id.tv_pop_item)).getText().toString());
    }

    @Test
    public void addAndRemoveCourseMoveTheBadge() {
        StubState.User user = standIn.login("13800000001");
        CourseCenterActivity activity = start();

        activity.findViewById(R.id.iv_cart).performClick();
        // shopCartCount is static, so it is read straight from the class. The first click adds
        // course 101 and the second removes it.
        StandIn.await(() -> CourseCenterActivity.shopCartCount == 1);
        assertEquals("[101]", user.cartCourses.toString());
        activity.findViewById(R.id.iv_cart).performClick();
        StandIn.await(() -> CourseCenterActivity.shopCartCount == 0);
        assertEquals("[]", user.cartCourses.toString());
    }

    @Test
    public void courseAlreadyInTheCartLeavesTheBadge() {
        StubState.User user = standIn.login("13800000001");
        CourseCenterActivity activity = start();
        // Course 101 is put into the server's cart only after the screen has loaded.
        user.cartCourses.add("101");

        activity.findViewById(R.id.iv_cart).performClick();
        // The test waits until the server has received id 101, then idles so the reply is handled.
        // The badge must stay at 0 and the cart must hold 101 only once.
        StandIn.await(() -> "101".equals(standIn.server.lastParams.get("id")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CourseCenterActivity.shopCartCount);
        assertEquals("[101]", user.cartCourses.toString());
    }

    @Test
    public void searchInTheTopBarOpensSearch() {
        TokenStore.getTokenStore().setRefreshTokenData(null);
        CourseCenterActivity activity = start();
        TextView search = activity.topbar.getTv_right();
        assertEquals("搜索", search.getText().toString());
        search.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartButtonOpensTheCartOrLogin() {
        TokenStore.getTokenStore().setRefreshTokenData(null);
        CourseCenterActivity activity = start();
        activity.fabShopcar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        standIn.login("13800000001");
        activity.fabShopcar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When logged out, the same button started LoginActivity. Once logged in, it starts a
        // screen for a result with request code 1201.
        assertEquals(1201, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
