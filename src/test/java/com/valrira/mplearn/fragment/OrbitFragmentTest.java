/*
 * Adds OrbitFragment and HotCourseListItemFragment to a bare FragmentActivity and checks their
 * lists and the screens their taps open. host commits the fragment into the content view and idles
 * the main looper 100 ms, so its views and first loads are done before the test reads them. Later
 * reloads are driven by changing a server route and hiding and showing the fragment.
 */
package com.valrira.mplearn.fragment;

import static com.valrira.mplearn.fragment.MainScreen.click;
import static com.valrira.mplearn.fragment.MainScreen.started;
import static com.valrira.mplearn.fragment.MainScreen.tapRow;
import static com.valrira.mplearn.fragment.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.bean.SubjectData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** OrbitFragment and HotCourseListItemFragment have no host in the app: each is added as a host would add it. */
@RunWith(RobolectricTestRunner.class)
public class OrbitFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist by the time host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return host;
    }

    @Test
    public void orbitShowsNewsAndOpensItsShortcuts() {
        standIn.login("13800000001");
        OrbitFragment orbit = new OrbitFragment();
        FragmentActivity host = host(orbit);
        // Three news items are awaited. The first row opens a web screen with its url and the
        // info_type jump type.
        StandIn.await(() -> orbit.rvNews.getAdapter().getItemCount() == 3);

        tapRow(orbit.rvNews, 0);
        Intent news = shadowOf(host).getNextStartedActivity();
        assertEquals("http://mobile.edu.example/news/12", news.getStringExtra("jump_url"));
        assertEquals("info_type", news.getStringExtra("jump_type"));
        click(orbit.rlMyCourse);
        assertEquals(".activity.MyCourseActivity", started(host));
        click(orbit.tvNewsMore);
        assertEquals(".activity.InfoCenterActivity", started(host));
    }

    @Test
    public void hotCourseListShowsTheHotsItIsGiven() {
        HotCourseListItemFragment hot = new HotCourseListItemFragment();
        // The hots are parsed from JSON through a TypeToken and set before the fragment is added;
        // no login or server call is involved.
        List<SubjectData.HotsBean> hots = new Gson().fromJson("[{\"id\":\"101\",\"title\":\"声现象\"},{\"id\":\"102\",\"title\":\"光现象\"}]",
                new TypeToken<List<SubjectData.HotsBean>>() { }.getType());
        hot.setHots(hots);
        FragmentActivity host = host(hot);

        assertTrue(texts(hot.rvHotCourse).contains("光现象"));
        // A plain click on the second row's view is enough here, and it opens the course with id
        // 102.
        click(hot.rvHotCourse.getLayoutManager().findViewByPosition(1));
        assertEquals("102", shadowOf(host).getNextStartedActivity().getStringExtra("cid"));
    }

    @Test
    public void reloadWithoutNewsKeepsTheShownNewsTappable() {
        standIn.login("13800000001");
        OrbitFragment orbit = new OrbitFragment();
        FragmentActivity host = host(orbit);
        StandIn.await(() -> orbit.rvNews.getAdapter().getItemCount() == 3);

        // From now on the news route answers an empty map with no news in it.
        standIn.server.route("getNewsData", request -> new HashMap<String, Object>());
        // The fragment is marked visible, then hidden and shown again so it loads once more. The
        // test then waits until the latest dialog is no longer showing.
        orbit.setUserVisible(true);
        host.getSupportFragmentManager().beginTransaction().hide(orbit).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(orbit).commitNow();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tapRow(orbit.rvNews, 0);
        // The first row still opens the same url, so the list shown before was kept when the
        // reload brought no news.
        assertEquals("http://mobile.edu.example/news/12", shadowOf(host).getNextStartedActivity().getStringExtra("jump_url"));
    }
}
