/*
 * Takes MeetingUtils through one meeting's whole life against the server behind the StandIn rule:
 * create, join, a refused join, a push to a TV, TV lookups, the member list, leaving and closing.
 * Every request gets a fresh Got, which stores the first report and releases a latch. call waits
 * up to ten seconds for that report. until sends a request again and again until its report meets
 * a condition, which covers leaveMeeting and closeMeeting because they report nothing.
 */
package app.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.bean.JoinMeetingBean;
import com.hpplay.sdk.source.bean.MeetingBean;
import com.hpplay.sdk.source.bean.PushMeetingBean;
import com.hpplay.sdk.source.bean.TVMeetingBean;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import session.UserSession;
import zenleren.source.JoinMeetingCallback;
import zenleren.source.MeetingCallback;
import zenleren.source.PushMeetingCallback;
import zenleren.source.TVMeetingCallback;
import zenleren.source.UserListCallback;

@RunWith(RobolectricTestRunner.class)
public class MeetingUtilsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** What one call reported. */
    static class Got implements MeetingCallback, JoinMeetingCallback, PushMeetingCallback, TVMeetingCallback,
            UserListCallback {
        /**
         * A count of 1 means the first report releases the waiter. Each request has its own Got,
         * so a late report from an earlier request cannot satisfy a newer wait.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Object result;
        String error;

        @Override
        public void onResult(MeetingBean meeting, String error) {
            report(meeting, error);
        }

        @Override
        public void onResult(TVMeetingBean meeting, String error) {
            report(meeting, error);
        }

        @Override
        public void onUserList(List<String> users) {
            report(users, null);
        }

        /**
         * The fields are written on the reporting thread before countDown, and the latch makes
         * them visible to the test thread once await returns.
         */
        private void report(Object result, String error) {
            this.result = result;
            this.error = error;
            done.countDown();
        }
    }

    private static Got call(Consumer<Got> request) throws InterruptedException {
        Got got = new Got();
        request.accept(got);
        // Fails the test when nothing is reported within 10 seconds.
        assertTrue(got.done.await(10, TimeUnit.SECONDS));
        return got;
    }

    /** Repeats a call until its report matches (fire-and-forget calls land in their own time). */
    private static void until(Consumer<Got> request, Predicate<Got> matches) throws InterruptedException {
        // The whole loop has a 10-second deadline, and each attempt waits up to 2 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Got got = new Got();
            request.accept(got);
            // A report that does not match, or no report within 2 seconds, leads to another
            // attempt with a new Got.
            if (got.done.await(2, TimeUnit.SECONDS) && matches.test(got)) {
                return;
            }
            // The deadline is checked only after a failed attempt, so the last attempt can run up
            // to 2 seconds past it.
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static JoinMeetingBean person(String userId, String code) {
        JoinMeetingBean bean = new JoinMeetingBean();
        // Sets a to the user id, b to the meeting code (null when creating), c to the user id
        // followed by "nick", and e to "-1".
        bean.a = userId;
        bean.b = code;
        bean.c = userId + "nick";
        bean.e = "-1";
        return bean;
    }

    @Test
    public void meetingRunsThroughTheServerAndARefusalIsAnError() throws Exception {
        // The session token and app id are set before MeetingUtils is used.
        UserSession.get().token = "session-token";
        UserSession.get().appId = "castapp";
        MeetingUtils meetings = MeetingUtils.getInstance();

        MeetingBean created = (MeetingBean) call(got -> meetings.createMeeting(got, person("host", null))).result;
        // The created meeting must report a of 1.
        assertEquals(1, created.a);
        // The guest joins with the created meeting's c as the code, and the joined meeting must
        // have the same b.
        MeetingBean joined = (MeetingBean) call(got -> meetings.joinMeeting(got, person("guest", created.c))).result;
        assertEquals(created.b, joined.b);

        // An unknown code must give a null result together with an error.
        Got refused = call(got -> meetings.joinMeeting(got, person("guest", "no-such-code")));
        assertNull(refused.result);
        assertNotNull(refused.error);

        PushMeetingBean push = new PushMeetingBean();
        push.a = "host";
        // b carries the meeting's b, c the TV id "tv1" and d the TV app id.
        push.b = created.b;
        push.c = "tv1";
        push.d = "tvapp";
        assertEquals(1, ((MeetingBean) call(got -> meetings.pushMeetingToTV(got, push)).result).a);
        // tv1 now shows the meeting (its a equals created.b); tv2 was never pushed to, so it
        // reports an error.
        assertEquals(created.b, ((TVMeetingBean) call(got -> meetings.getTVMeetingInfo(got, "tv1", "tvapp")).result).a);
        Got noMeeting = call(got -> meetings.getTVMeetingInfo(got, "tv2", "tvapp"));
        assertNull(noMeeting.result);
        assertNotNull(noMeeting.error);
        // Members are listed in the order they joined: host first, then guest.
        assertEquals(Arrays.asList("host", "guest"), call(got -> meetings.getUserList("host", created.b, got)).result);

        // leaveMeeting and closeMeeting have no callback, so until keeps polling the member list
        // until the guest is gone.
        meetings.leaveMeeting("guest", created.b);
        until(got -> meetings.getUserList("host", created.b, got), got -> got.result.equals(Arrays.asList("host")));
        meetings.closeMeeting("host", created.b);
        // After the close, joining with the same code must fail.
        until(got -> meetings.joinMeeting(got, person("guest", created.c)), got -> got.error != null);
    }
}
