/*
 * Exercises the course tab of MainActivity through MainScreen helpers. courses() switches to the
 * tab and waits until its container has three children, with the module RecyclerView at index 2
 * and an adapter set. The filter tests pick a version in one popup and a grade in another, reading
 * the private popup lists by reflection, then check the module list and version label. The cart
 * tests toggle a row's cart icon against the stub user's cartCourses and the static cartCount.
 * They also check which activity the floating cart button starts, depending on login.
 */
package com.valrira.mplearn.fragment;

import static com.valrira.mplearn.fragment.MainScreen.click;
import static com.valrira.mplearn.fragment.MainScreen.started;
import static com.valrira.mplearn.fragment.MainScreen.tapRow;
import static com.valrira.mplearn.fragment.MainScreen.shown;
import static com.valrira.mplearn.fragment.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.activity.MainActivity;

import apistub.StubState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static CourseFragment courses(MainActivity main) {
        CourseFragment course = MainScreen.tab(main, R.id.ll_my_course, CourseFragment.class);
        StandIn.await(() -> course.llContainer.getChildCount() == 3 && list(course).getAdapter() != null);
        return course;
    }

    private static RecyclerView list(CourseFragment course) {
        // This returns null instead of throwing while the third child is not yet a RecyclerView,
        // so await conditions can call it before loading ends.
        return course.llContainer.getChildAt(2) instanceof RecyclerView ? (RecyclerView) course.llContainer.getChildAt(2) : null;
    }

    private static RecyclerView popupList(CourseFragment course, String field) throws Exception {
        // The popup lists are private, so they are read by field name. A renamed field fails with
        // NoSuchFieldException.
        Field list = CourseFragment.class.getDeclaredField(field);
        list.setAccessible(true);
        return (RecyclerView) list.get(course);
    }

    @Test
    public void versionThenGradeFilterTheModuleList() throws Exception {
        standIn.login("13800000001");
        CourseFragment course = courses(MainScreen.start());
        assertTrue(shown(list(course)).contains("电流和电路"));

        click(course.cbVersion);
        tapRow(popupList(course, "rvVersion"), 1);
        // Picking a version opens the grade popup by itself, as the checked cbGrade shows.
        assertTrue(course.cbGrade.isChecked());
        tapRow(popupList(course, "rvGrade"), 0);

        // The list reloads, so the test waits until the unfiltered module is gone before checking
        // the filtered one.
        StandIn.await(() -> list(course) != null && !shown(list(course)).contains("电流和电路"));
        assertTrue(shown(list(course)).contains("声现象"));
        assertTrue(texts(course.tvVersion).get(0).startsWith("人教版"));
    }

    @Test
    public void versionListedAfterTheServersOrderShowsItsOwnGrades() throws Exception {
        // The server lists 全部 last; the grid still shows it first.
        java.util.Collections.rotate(standIn.server.state.versions, -1);
        standIn.login("13800000001");
        CourseFragment course = courses(MainScreen.start());

        click(course.cbVersion);
        // Grid row 2 must select 北师大版 and list its own grades first, so grid positions cannot be
        // used as indexes into the rotated server list.
        tapRow(popupList(course, "rvVersion"), 2);
        assertTrue(texts(course.tvVersion).get(0).startsWith("北师大版"));
        assertEquals("八年级", texts(popupList(course, "rvGrade")).get(0));
    }

    @Test
    public void gradeNeedsAVersionFirst() {
        standIn.login("13800000001");
        CourseFragment course = courses(MainScreen.start());

        click(course.cbGrade);
        assertEquals("请先选择教材版本", ShadowToast.getTextOfLatestToast());
        // With no version chosen, tapping grade gives a toast and leaves the checkbox unchecked.
        assertFalse(course.cbGrade.isChecked());
    }

    @Test
    public void cartIconAddsAndRemovesTheCourse() {
        StubState.User user = standIn.login("13800000001");
        CourseFragment course = courses(MainScreen.start());
        RecyclerView list = list(course);
        MainScreen.settle();
        // findViewByPosition returns only rows that are laid out, so settle() runs before it.
        ViewGroup row = (ViewGroup) list.getLayoutManager().findViewByPosition(0);

        click(row.findViewById(R.id.iv_cart));
        // The server record and the static cartCount must agree. Being static, cartCount is shared
        // by every CourseFragment instance.
        StandIn.await(() -> user.cartCourses.contains("101") && CourseFragment.cartCount == 1);
        // Clicking the same icon again must undo the add on both sides.
        click(row.findViewById(R.id.iv_cart));
        StandIn.await(() -> !user.cartCourses.contains("101") && CourseFragment.cartCount == 0);
    }

    @Test
    public void cartButtonOpensTheCartWhenLoggedIn() {
        standIn.login("13800000001");
        MainActivity main = MainScreen.start();
        CourseFragment course = courses(main);
        // forgetStarted runs before the click, so started() is checked against what the cart
        // button starts.
        MainScreen.forgetStarted(main);

        click(course.fabShopcar);
        assertEquals(".activity.ShoppingCartActivity", started(main));
    }

    @Test
    public void cartButtonAsksForLoginWhenLoggedOut() {
        MainActivity main = MainScreen.start();
        CourseFragment course = MainScreen.tab(main, R.id.ll_my_course, CourseFragment.class);
        // Logged out, the wait checks only the container's child count and not the list's adapter.
        StandIn.await(() -> course.llContainer.getChildCount() == 3);
        MainScreen.forgetStarted(main);

        click(course.fabShopcar);
        // Without a login, the same button starts LoginActivity instead of the cart.
        assertEquals(".activity.LoginActivity", started(main));
    }
}
