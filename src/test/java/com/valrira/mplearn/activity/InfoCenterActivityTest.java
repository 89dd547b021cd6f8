/*
 * Exercises the news list and the ads list. Each loads from the StandIn server, can page or
 * refresh, and a tapped row launches WebDisActivity with the target in its jump_url extra.
 * tapFirstRow is also used by other tests; it sends a touch down and up at the row's centre
 * because the rows react to touch events. The last test seeds extra ads and scrolls a small
 * viewport, checking that each rebound row keeps the description visibility of its own ad.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import apistub.StubState;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** News and ads: lists from the stand-in, each row opening the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class InfoCenterActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Taps the list's first row as a finger would (the lists take taps from touch events). */
    static void tapFirstRow(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        // Takes the centre of the first laid-out child in list coordinates; for example, a row at
        // top 0 with height 100 gives y = 50.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP at the same point 50 ms after DOWN reads as a tap rather than a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsPagesAndOpensTheWebPage() {
        standIn.login("13800000001");
        InfoCenterActivity activity = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.can_content_view);
        // The first page holds 10 rows, onLoadMore appends 2 to reach 12, and onRefresh replaces
        // everything with the first page, so the count drops back to 10.
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);

        activity.onLoadMore();
        StandIn.await(() -> list.getAdapter().getItemCount() == 12);
        activity.onRefresh();
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);

        tapFirstRow(list);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://mobile.edu.example/news/12", page.getStringExtra("jump_url"));
    }

    @Test
    public void adOpensTheWebPage() {
        standIn.login("13800000001");
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_ads);
        // The adapter can still be null before the first answer arrives, so it is checked before
        // its count is read.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        tapFirstRow(list);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("jump_url").endsWith("/activity/winter"));
    }

    @Test
    public void adRowThatShowedNoDescriptionShowsTheNextOnes() {
        // Adds eight ads numbered 4 to 11, each with its own content; together with what the
        // server already holds, the list settles at 10 rows.
        for (int i = 4; i <= 11; i++) {
            StubState.Ad ad = new StubState.Ad();
            ad.title = "活动" + i;
            ad.content = "内容" + i;
            ad.end_time = "2030-12-31 23:59:59";
            standIn.server.state.ads.add(ad);
        }
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_ads);
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        // Measuring and laying out at 720x400 keeps only a few rows alive, so scrolling forces the
        // adapter to rebind recycled views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        // Twelve scrolls of 250 px, 3000 px in all, move past all ten rows, and every row on
        // screen is checked after each step.
        for (int step = 0; step < 12; step++) {
            list.scrollBy(0, 250);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The second ad (seeded) has no content; every other one shows its own.
                assertEquals(list.getChildAdapterPosition(row) == 1 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tv_desc).getVisibility());
            }
        }
    }
}
