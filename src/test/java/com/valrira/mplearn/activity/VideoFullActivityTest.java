/*
 * Drives the full-screen player's small-window button under Robolectric. play() logs a user in,
 * makes Wi-Fi the network, launches VideoFullActivity for playlist pl2001 and runs the main looper
 * for five seconds until the video plays. Each test sets the overlay-permission shadow before
 * calling play(). One test checks that a refused permission gives a notice and starts no service.
 * The other checks that a granted permission starts SmallVideoService with the playlist and
 * playback position, and finishes the activity.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.service.SmallVideoService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFullActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Login and network are set before the activity is built so they are in place when setup()
     * runs create, start and resume. The five-second idle lets delayed main-thread work run. The
     * assertion fails here if playback never began.
     */
    private VideoFullActivity play() {
        standIn.login("13800000001");
        VideoDetailActivityTest.network(ConnectivityManager.TYPE_WIFI);
        VideoFullActivity activity = Robolectric.buildActivity(VideoFullActivity.class,
                new Intent().putExtra("pl_id", "pl2001").putExtra("title", "声音的产生与传播")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.videoview.isPlaying());
        return activity;
    }

    @Test
    public void smallWindowWaitsForOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        VideoFullActivity activity = play();
        VideoDetailActivityTest.click(activity.findViewById(R.id.mc_small_window));
        assertEquals("浮窗权限被拒绝，请前往设置页面手动为初中物理学习开启浮窗权限。", VideoDetailActivityTest.notice());
        // A refused permission must stop the flow before any service intent is sent.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void smallWindowGoesOnFromThePosition() {
        ShadowSettings.setCanDrawOverlays(true);
        VideoFullActivity activity = play();
        // This position is read just before the click because the service intent must carry the
        // same value.
        int position = activity.videoview.getCurrentPosition();
        VideoDetailActivityTest.click(activity.findViewById(R.id.mc_small_window));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SmallVideoService.class.getName(), service.getComponent().getClassName());
        assertEquals("pl2001", service.getStringExtra("pl_id"));
        // -1 is only the fallback for a missing extra, so this fails if the position is not passed
        // on.
        assertEquals(position, service.getIntExtra("video_position", -1));
        assertTrue(activity.isFinishing());
    }
}
