/*
 * Tests the reminder and order message lists. It checks paging after a failed load, marking read
 * and deleting at the server, and detail screens whose link or content leads to the video or the
 * order. userWithReminders gives the logged-in user progress entries for the listed video ids, and
 * the reminder list shows them. awaitAnswers waits on the OkHttp dispatcher behind the Retrofit
 * service, then idles the main looper so callbacks run. loadMoreFailsThenAgain points the base URL
 * at a dead port for one load, then restores the server URL for the retry.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.RetrofitClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import config.PayConfig;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private StubState.User userWithReminders(String... vids) {
        StubState.User user = standIn.login("13800000001");
        for (String vid : vids) {
            StubState.Progress progress = new StubState.Progress();
            progress.vid = vid;
            // Stamps each entry with the current time.
            progress.time = System.currentTimeMillis();
            user.progress.put(vid, progress);
        }
        return user;
    }

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Waits until the app's requests in flight have been answered on the main looper. */
    static void awaitAnswers() throws Exception {
        // getAPIService returns a java.lang.reflect.Proxy. Its handler is an inner class of
        // Retrofit, so this$0 is the enclosing Retrofit, whose call factory is cast to
        // OkHttpClient to reach the dispatcher.
        Object handler = Proxy.getInvocationHandler(RetrofitClient.getAPIService());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        // A running-call count of zero means every enqueued call has completed or failed.
        StandIn.await(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads more while nothing answers at the API address (no network), then with the stand-in again. */
    private void loadMoreFailsThenAgain(Runnable loadMore) throws Exception {
        // Binding port 0 picks a free port; the socket closes at the end of the try, so nothing
        // listens there and requests to it fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            PayConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        loadMore.run();
        awaitAnswers();
        PayConfig.baseUrl = standIn.server.baseUrl();
        loadMore.run();
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // Twelve reminders plus the server's other messages exceed the first page of 12 rows, so
        // only the retry after the failed load can bring the remaining 2 and reach 14.
        userWithReminders("2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        StandIn.await(() -> activity.rvMessage.getAdapter().getItemCount() == 12);
        loadMoreFailsThenAgain(activity::onLoadMore);
        StandIn.await(() -> activity.rvMessage.getAdapter().getItemCount() == 14);

        StubState.User user = standIn.server.state.userByPhone("13800000001");
        // Eleven orders fill the first page of 10; the failed load must not show the no-data view,
        // and the retry must add the 11th.
        for (int i = 0; i < 11; i++) {
            standIn.server.state.createOrder(user, new ArrayList<>(Arrays.asList("101")), new ArrayList<>());
        }
        OrderMessageActivity orders = Robolectric.buildActivity(OrderMessageActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.can_content_view);
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        loadMoreFailsThenAgain(orders::onLoadMore);
        assertEquals(View.GONE, orders.rlNoData.getVisibility());
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void remindersMarkedReadAndDeletedAtTheServer() {
        userWithReminders("2001", "2004");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        StandIn.await(() -> activity.rvMessage.getAdapter().getItemCount() == 4);

        click(activity.topBar.getTv_right());
        click(activity.btnReaded);
        // Tapping read with nothing selected only shows the not-selected toast.
        assertEquals("还未选择已读信息", ShadowToast.getTextOfLatestToast());

        activity.cbAll.setChecked(true);
        click(activity.btnReaded);
        // With all rows checked, the read request shows a dialog that is dismissed when it is
        // answered; the wait ends there.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(activity.topBar.getTv_right());
        click(row(activity.rvMessage, 2).itemView);
        click(activity.btnDelete);
        // Deleting the selected row 2 drops the count from 4 to 3.
        StandIn.await(() -> activity.rvMessage.getAdapter().getItemCount() == 3);

        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // A fresh screen still shows 3 rows, so the deletion reached the server; back then reports
        // result code 1.
        StandIn.await(() -> again.rvMessage.getAdapter().getItemCount() == 3);
        again.onBackPressed();
        assertEquals(1, shadowOf(again).getResultCode());
    }

    @Test
    public void reminderOpensDetailWhoseLinkOpensTheVideo() {
        userWithReminders("2005");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        StandIn.await(() -> activity.rvMessage.getAdapter().getItemCount() == 3);
        click(row(activity.rvMessage, 2).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        TextView text = screen.findViewById(R.id.tv_detail);
        // The detail text holds a ClickableSpan; calling onClick on the first one acts as a tap on
        // the link, which must open VideoDetailActivity for cid 102 and vid 2005.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("102", video.getStringExtra("cid"));
        assertEquals("2005", video.getStringExtra("vid"));
    }

    @Test
    public void orderMessageOpensItsOrder() {
        StubState.User user = standIn.login("13800000001");
        StubState.Order order = standIn.server.state.createOrder(user, new ArrayList<>(Arrays.asList("101")), new ArrayList<>());
        order.status = "4"; // cancelled, as postCancelOrder leaves it
        OrderMessageActivity activity = Robolectric.buildActivity(OrderMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.can_content_view);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);

        click(row(list, 0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The message passed to the detail must describe the cancelled state set above.
        assertTrue(detail.getStringExtra("message").contains("已取消"));
        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        click(screen.findViewById(R.id.rl_content));
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // OrderActivity must open with type 3; the default of 0 would mean the extra was missing.
        assertEquals(3, orders.getIntExtra("type", 0));
    }
}
