/*
 * Plays through the course video screen for course 101 with the StandIn rule's user and server
 * state. It covers playback by network type and purchase, progress reports on pause, the episode
 * chip strip, the share sheet, downloads, likes, paged comments, ratings, buying and per-episode
 * exercises. network sets or clears the active connection, idle drains the main looper, and notice
 * reads the message of the alert still showing. open builds a fresh activity and waits for at
 * least three episodes. Tests that change the user, often by adding 101 to ownedCourses, open
 * again to see the change.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.RetrofitClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.StubState;
import u4.DownloadDao;
import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Logged in before each test; tests change its owned courses and read its progress map.
     */
    private StubState.User user;

    @Before
    public void logIn() {
        user = standIn.login("13800000001");
    }

    static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A negative type clears the active network, meaning no connection; any other value
        // installs a connected NetworkInfo of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The message of the alert dialog shown last, if it still shows. */
    static String notice() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert was shown or the last one is dismissed, so a closed dialog does not
        // count.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    /**
     * Kept from the latest open so tests can pause that activity, which sends the progress report.
     */
    private ActivityController<VideoDetailActivity> controller;

    private VideoDetailActivity open() {
        controller = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("cid", "101")).setup();
        VideoDetailActivity activity = controller.get();
        // Three listed episodes mean the course has loaded; the idle after it runs what the load
        // posted.
        StandIn.await(() -> activity.videoListHolder.lvVideo.getAdapter().getCount() >= 3);
        idle();
        return activity;
    }

    private static void clickRow(VideoDetailActivity activity, int row, int id) {
        ListView list = activity.videoListHolder.lvVideo;
        // The row view is built fresh from the adapter, not taken from the screen; id 0 clicks the
        // row itself, and any other id clicks the child with that id.
        View view = list.getAdapter().getView(row, null, list);
        click(id == 0 ? view : view.findViewById(id));
    }

    @Test
    public void freeEpisodePlaysOnWifiAndPaidOnesWaitForPurchase() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoDetailActivity activity = open();
        // On wifi, tv_play starts playback even though 101 is not owned.
        click(activity.findViewById(R.id.tv_play));
        assertTrue(activity.videoview.isPlaying());

        // Without the course, tapping row 1 does not switch to 声音的特性, and playback goes on.
        clickRow(activity, 1, 0);
        assertFalse(activity.tvVideoName.getText().toString().contains("声音的特性"));
        assertTrue(activity.videoview.isPlaying());

        user.ownedCourses.add("101");
        // Once 101 is owned, a fresh screen selects that episode on the same tap and shows it as
        // coming up until play.
        activity = open();
        clickRow(activity, 1, 0);
        assertEquals("即将播放 : 声音的特性", activity.tvVideoName.getText().toString());
        click(activity.findViewById(R.id.tv_play));
        assertTrue(activity.videoview.isPlaying());
    }

    @Test
    public void mobileDataPlaysOnlyWithTheSwitchAndNoNetworkIsRefused() {
        VideoDetailActivity activity = open();
        // The network is set after open, so the play tap is what reads mobile data and asks before
        // using it.
        network(ConnectivityManager.TYPE_MOBILE);
        click(activity.findViewById(R.id.tv_play));
        assertEquals("当前无wifi，是否允许用流量播放", notice());
        assertFalse(activity.videoview.isPlaying());

        network(-1);
        // With no network and the prompt dismissed, play gives the no-connection toast.
        ShadowDialog.getLatestDialog().dismiss();
        click(activity.findViewById(R.id.tv_play));
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        // With CARD_NET_SWITCH on, play goes ahead on mobile data without the prompt.
        PreferenceUtil.putBoolean(activity, "CARD_NET_SWITCH", true);
        click(activity.findViewById(R.id.tv_play));
        assertTrue(activity.videoview.isPlaying());
    }

    @Test
    public void positionIsReportedOnPauseAndResumedNextTime() {
        user.ownedCourses.add("101");
        network(ConnectivityManager.TYPE_WIFI);
        VideoDetailActivity activity = open();
        clickRow(activity, 1, 0);
        click(activity.findViewById(R.id.tv_play));
        // Thirty seconds of looper time let the player advance before pause sends the report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause();
        // The reported position is compared with 30 here, while the player's position below is
        // compared with 30 000 milliseconds.
        StandIn.await(() -> user.progress.containsKey("2002") && user.progress.get("2002").position >= 30);
        // Picking episode 2 before anything played reports nothing for episode 1.
        assertFalse(user.progress.containsKey("2001"));

        // A new screen selects the episode last reported and resumes it from the saved position.
        activity = open();
        assertEquals("即将播放 : 声音的特性", activity.tvVideoName.getText().toString());
        click(activity.findViewById(R.id.tv_play));
        assertTrue(activity.videoview.getCurrentPosition() >= 30_000);
    }

    /** The index chip at that position of the comment page's strip. */
    private static View chip(RecyclerView strip, int position) {
        // findViewHolderForAdapterPosition gives null for positions without a laid-out holder, so
        // only visible positions may be passed.
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_video_index);
    }

    @Test
    public void pickingAnotherChipLeavesThePlayReportWithThePlayingEpisode() {
        user.ownedCourses.add("101");
        network(ConnectivityManager.TYPE_WIFI);
        VideoDetailActivity activity = open();
        click(activity.findViewById(R.id.tv_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Picking chip 1 after 30 seconds of the first episode must not move the report: pause
        // still reports 2001 and nothing for 2002.
        click(chip(activity.findViewById(R.id.rv_video_index), 1));
        controller.pause();
        StandIn.await(() -> user.progress.containsKey("2001") && user.progress.get("2001").position >= 30);
        assertFalse(user.progress.containsKey("2002"));
    }

    @Test
    public void chipPickedStaysPickedWhenItsViewIsRecycledAndScrolledBack() {
        user.ownedCourses.add("101");
        // Seventeen more episodes, vids 2904 to 2920 with pl_ids pl2904 and so on, make the strip
        // longer than the screen so chip views are recycled.
        for (int i = 4; i <= 20; i++) {
            StubState.Video video = new StubState.Video();
            video.vid = String.valueOf(2900 + i);
            video.cid = "101";
            video.pl_id = "pl" + video.vid;
            video.title = "第" + i + "节";
            video.duration = 600;
            standIn.server.state.videos.add(video);
            standIn.server.state.course("101").videos.add(video.vid);
        }
        VideoDetailActivity activity = open();
        RecyclerView strip = activity.findViewById(R.id.rv_video_index);
        TextView name = ((View) strip.getParent()).findViewById(R.id.tv_video_name);
        View picked = chip(strip, 1);
        click(picked);
        assertEquals("声音的特性", name.getText().toString());
        // Scrolled to the end, the picked chip's view shows a later entry; a tap picks that one.
        strip.scrollBy(10_000, 0);
        click(picked);
        // Titles count from 1, so a recycled view now at adapter position 15 expects 第16节.
        String title = "第" + (strip.getChildAdapterPosition((View) picked.getParent()) + 1) + "节";
        assertEquals(title, name.getText().toString());
        // Scrolling back rebinds the chips; the picked title must stay and chip 0 must not show as
        // selected.
        strip.scrollBy(-10_000, 0);
        idle();
        assertEquals(title, name.getText().toString());
        assertFalse(chip(strip, 0).isSelected());
    }

    @Test
    public void countdownLeftForAnotherEpisodeStaysStoppedAfterTheShareSheet() {
        user.ownedCourses.add("101");
        network(ConnectivityManager.TYPE_WIFI);
        VideoDetailActivity activity = open();
        click(activity.findViewById(R.id.tv_play));
        // After 602 seconds of playback, another episode is picked and the share sheet is opened
        // and dismissed; ten more seconds must leave that episode waiting, not playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(602));
        clickRow(activity, 1, 0);
        click(activity.courseIntroHolder.itvDetailShare);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("即将播放 : 声音的特性", activity.tvVideoName.getText().toString());
        assertFalse(activity.videoview.isPlaying());
    }

    @Test
    public void downloadAllOnMobileDataGoesOnForEveryEpisodeOnceTheSwitchIsOn() {
        user.ownedCourses.add("101");
        // Mobile data with storage already granted, so download-all goes straight to the data
        // prompt.
        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        VideoDetailActivity activity = open();
        click(activity.videoListHolder.ivDownloadAll);
        assertEquals("当前无wifi，是否允许用流量下载", notice());
        // The positive button starts a screen whose intent is taken below; the switch is turned on
        // before its RESULT_OK is delivered, so the retry proceeds.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        PreferenceUtil.putBoolean(activity, "CARD_NET_SWITCH", true);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Three seconds of looper time let every queued download finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DownloadDao dao = new DownloadDao(activity);
        // All three episodes, pl2001 to pl2003, must be downloaded, not only the first; the plId
        // message names any that fails.
        for (String plId : new String[] {"pl2001", "pl2002", "pl2003"}) {
            assertTrue(plId, dao.isDownloaded(plId));
        }
    }

    @Test
    public void likeCountsOncePerUser() {
        user.ownedCourses.add("101");
        VideoDetailActivity activity = open();
        click(activity.findViewById(R.id.mc_like_container));
        TextView likes = activity.findViewById(R.id.mc_like);
        StandIn.await(() -> "赞 1".contentEquals(likes.getText()));
        // A reopened screen loads the like already counted, so the second tap is refused by toast.
        activity = open();
        click(activity.findViewById(R.id.mc_like_container));
        assertEquals("您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCommentIsRefusedAndCommentsComeNewestFirstByPage() throws Exception {
        user.ownedCourses.add("101");
        // Twenty comments, c1 to c20, are posted on video 2001 through the API before the screen
        // opens, c1 being the oldest.
        for (int i = 1; i <= 20; i++) {
            RetrofitClient.getAPIService().submitVideoComment(2001, "c" + i).execute();
        }
        VideoDetailActivity activity = open();
        ListView list = activity.findViewById(R.id.can_content_view);
        // The first page must be in before sending, or it could land after the reload.
        StandIn.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
        // The comment field starts empty, so sending is refused by toast.
        click(activity.findViewById(R.id.tv_send_comment));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_discuss)).setText("newest");
        click(activity.findViewById(R.id.tv_send_comment));
        // Rows are counted without header and footer views; after the new comment the first page
        // still holds 20, newest on top, so c1 drops to page two.
        StandIn.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20
                && text(list, list.getHeaderViewsCount()).contains("newest"));
        // onLoadMore is called directly for the next page, whose one row, c1, becomes the last of
        // 21.
        activity.onLoadMore();
        StandIn.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21);
        assertTrue(text(list, list.getAdapter().getCount() - list.getFooterViewsCount() - 1).contains("c1"));
    }

    /** The texts of one list row. */
    private static String text(ListView list, int row) {
        StringBuilder sb = new StringBuilder();
        collect(list.getAdapter().getView(row, null, list), sb);
        return sb.toString();
    }

    /**
     * Walks the view tree depth first, appending each TextView's text and a bar; views that are
     * neither add nothing.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void onlyBuyersRateTheCourse() {
        VideoDetailActivity activity = open();
        // Without the purchase the rating block is not shown.
        assertFalse(activity.courseIntroHolder.llEvaluateAllContainer.isShown());

        user.ownedCourses.add("101");
        activity = open();
        assertTrue(activity.courseIntroHolder.llEvaluateAllContainer.isShown());
        click(activity.courseIntroHolder.llEvaluateContainer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Child 3 of the star row is the fourth star, sent as star 4.
        click(((LinearLayout) dialog.getWindow().findViewById(R.id.ll_evaluate_container)).getChildAt(3));
        click(dialog.getWindow().findViewById(R.id.tv_sure));
        // activity is reassigned above, so an effectively final copy is needed for the lambda.
        VideoDetailActivity rated = activity;
        StandIn.await(() -> !rated.courseIntroHolder.llEvaluateAllContainer.isShown());
        assertEquals("4", standIn.server.lastParams.get("star"));
    }

    @Test
    public void episodeShareIsLoggedWithPid3() {
        // Registers com.tencent.mm and a resolve entry for a text/plain ACTION_SEND to it, so the
        // share sheet's WeChat option has a target to start.
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.tencent.mm";
        PackageInfo info = new PackageInfo();
        info.packageName = app.packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = app.packageName;
        share.activityInfo.name = "com.tencent.mm.ShareImgUI";
        share.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.packageName), share);

        VideoDetailActivity activity = open();
        click(activity.courseIntroHolder.itvDetailShare);
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.layout_wechat));
        // The share is logged in the last request the server saw, with pid 3 and channel weixin.
        StandIn.await(() -> standIn.server.lastParams != null && "3".equals(standIn.server.lastParams.get("pid")));
        assertEquals("weixin", standIn.server.lastParams.get("channel"));
    }

    @Test
    public void downloadNeedsPurchaseAndPermissionThenPlaysOffline() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoDetailActivity activity = open();
        click(activity.videoListHolder.ivDownloadAll);
        // Without storage permission, download-all requests it, READ_EXTERNAL_STORAGE first.
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(activity.videoListHolder.ivDownloadAll);
        // With permission but no purchase, downloading is refused by toast.
        assertEquals("您尚未购买此课程，暂不能进行下载", ShadowToast.getTextOfLatestToast());

        user.ownedCourses.add("101");
        activity = open();
        // Row 0's download button opens a bitrate dialog once details load; picking the first
        // bitrate queues pl2001.
        clickRow(activity, 0, R.id.tv_download);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView bitrates = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.list_bitrate);
        bitrates.performItemClick(bitrates.getAdapter().getView(0, null, bitrates), 0, 0);
        DownloadDao dao = new DownloadDao(activity);
        assertTrue(dao.isDownloading("pl2001"));
        // After three seconds pl2001 is done, while pl2002, never queued, is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dao.isDownloaded("pl2001"));
        assertFalse(dao.isDownloaded("pl2002"));

        ActivityController<DownloadListActivity> list = Robolectric.buildActivity(DownloadListActivity.class).setup();
        ListView rows = list.get().findViewById(R.id.lv_download);
        // Tapping the downloaded row opens VideoFullActivity for pl2001 with isFromLocal set.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(VideoFullActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pl2001", started.getStringExtra("pl_id"));
        assertTrue(started.getBooleanExtra("isFromLocal", false));
    }

    @Test
    public void buyOpensConfirmOrderAndVipOpensVipCentre() {
        VideoDetailActivity activity = open();
        click(activity.findViewById(R.id.btn_open_vip));
        assertEquals(VipOpenCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Buying first creates an order on the server, then starts ConfirmOrderActivity with its
        // id; nothing else is started.
        click(activity.findViewById(R.id.fl_to_buy_container));
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(standIn.server.state.orders.get(0).id), started.getStringExtra("id"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void episodeRowsCountAnswersAndAFinishedOneOffersTheRedo() {
        user.ownedCourses.add("101");
        // Answers 5001 to 5003 belong to video 2001 and 5004 to 2002, filed under the user's uid.
        for (int qid = 5001; qid <= 5004; qid++) {
            StubState.Answer answer = new StubState.Answer();
            answer.qid = qid;
            answer.vid = qid <= 5003 ? "2001" : "2002";
            standIn.server.state.answers.computeIfAbsent(user.uid, k -> new java.util.ArrayList<>()).add(answer);
        }
        VideoDetailActivity activity = open();
        ListView list = activity.videoListHolder.lvVideo;
        // Row 1, episode 2002, has one recorded answer and shows 1 of 3.
        assertEquals("练习 1/3", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_exercise)).getText().toString());
        // Row 0's exercises are all answered, so its exercise button opens the redo dialog,
        // warning that review earns no credits.
        clickRow(activity, 0, R.id.tv_exercise);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("本节题目已全部做完，复习题目将不会获得积分", ((TextView) done.findViewById(R.id.tv_info)).getText().toString());
        click(done.findViewById(R.id.btn_sure));
        Intent redo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReExerciseActivity2.class.getName(), redo.getComponent().getClassName());
        assertEquals("2001", redo.getStringExtra("vid"));
    }
}
