/*
 * Opens the course list for a logged-in user whose owned course, watched video and VIP window are
 * set straight on the server state. It then waits for three rows and checks the bought row's
 * progress, the VIP row's days left, and the screen a tap on the bought row starts for a result.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOwnedCoursesWithProgressAndDaysLeftAndOpensOne() {
        StubState.User user = standIn.login("13800000001");
        // Course 101 is owned and video 2001 is marked complete, which the first row shows as 1 of
        // its 3 videos.
        user.ownedCourses.add("101");
        StubState.Progress watched = new StubState.Progress();
        watched.complete = true;
        user.progress.put("2001", watched);
        // VIP for two and a half days: the VIP courses 104 and 106 are the user's for 3 more days
        user.vipUntil = System.currentTimeMillis() + 60L * 3600 * 1000;
        MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_my_course);
        StandIn.await(() -> list.getChildCount() == 3);

        View bought = list.getChildAt(0);
        assertEquals("声现象 1/3", text(bought, R.id.tv_course_title) + " " + text(bought, R.id.tv_video_complete) + "/" + text(bought, R.id.tv_video_count));
        // The bought row keeps its days-left block invisible; only the VIP row below is checked
        // for a count.
        assertEquals(View.INVISIBLE, bought.findViewById(R.id.ll_useful_time).getVisibility());
        // 60 hours is two and a half days, and the row shows 3, so a part day is counted as a
        // whole one.
        assertEquals("3", text(list.getChildAt(1), R.id.tv_useful_time));
        bought.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap starts the course screen for a result, carrying the owned course id as the "cid"
        // extra.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5007, started.requestCode);
        assertEquals("101", started.intent.getStringExtra("cid"));
    }
}
