/*
 * Tests the online exercise screen, which shows its questions in a WebView. Robolectric runs no
 * page script, so loadPage fires onPageFinished and returns the JsBridge registered as "android".
 * The tests call that bridge as the page would, and read the screen's replies from the last
 * evaluated JavaScript. answer, next and tap drive a question, the move to the following one and a
 * list row, idling the main looper and waiting on buttons and the counter in between. The tests
 * cover credits, the end-of-episode dialog with share and lottery, course exercises and feedback.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.CreditsDialog;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import r4.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class ExerciseOnlineActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Runs whatever is queued on the main looper; ExerciseSingleActivityTest uses it too.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric runs no page script: the page counts as loaded, and calls come through its bridge. */
    static JsBridge loadPage(WebView web) {
        // Passing the last loaded URL to onPageFinished lets the screen carry on as if its page
        // had loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return (JsBridge) shadowOf(web).getJavascriptInterface("android");
    }

    private ExerciseOnlineActivity start(int vid) {
        // "视频" is the default value for from; the course exercise passes "课程" instead.
        return start(vid, "视频");
    }

    private ExerciseOnlineActivity start(int vid, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseOnlineActivity.class)
                .putExtra("vid", vid).putExtra("from", from);
        ExerciseOnlineActivity activity = Robolectric.buildActivity(ExerciseOnlineActivity.class, intent).setup().get();
        loadPage(activity.webviewExercise);
        return activity;
    }

    /** The page reports a choice, then "confirm" reveals and submits it. */
    private void answer(ExerciseOnlineActivity activity, String choice) {
        // A question is ready only when the button reads "下一题" and the counter has text.
        StandIn.await(() -> activity.btnNext.getText().equals("下一题") && activity.tvCount.getText().length() > 0);
        ((JsBridge) shadowOf(activity.webviewExercise).getJavascriptInterface("android")).onAnswerSelected(choice);
        idle();
        // A choice turns the button to "确定". Pressing it reveals and submits the answer, and the
        // wait ends when the button reads "下一题" again.
        assertEquals("确定", activity.btnNext.getText().toString());
        activity.btnNext.performClick();
        idle();
        StandIn.await(() -> activity.btnNext.getText().equals("下一题"));
    }

    private void next(ExerciseOnlineActivity activity, String count) {
        activity.btnNext.performClick();
        idle();
        // count is the counter text expected after moving on, for example "2/3".
        StandIn.await(() -> activity.tvCount.getText().toString().equals(count));
    }

    @Test
    public void rightAnswerEarnsCreditsWithPopupAndWrongEarnsNone() {
        standIn.login("13800000001");
        ExerciseOnlineActivity activity = start(2001);
        // Episode 2001 has three questions, so the counter starts at "1/3".
        StandIn.await(() -> activity.tvCount.getText().toString().equals("1/3"));
        idle();
        assertTrue(shadowOf(activity.webviewExercise).getLastEvaluatedJavascript().startsWith("setContent(\"声音的产生与传播 练习 1\""));

        answer(activity, "B");
        // The screen answers a choice by calling showResult with the right option, here B.
        assertEquals("showResult(\"B\")", shadowOf(activity.webviewExercise).getLastEvaluatedJavascript());
        assertEquals("恭喜你~回答正确", activity.tvAnswerResult.getText().toString());
        // A right answer adds 10 credits, so the screen shows 10 of 30 and the server's user now
        // holds 10.
        assertEquals("10/30", activity.tvCredits.getText().toString());
        assertTrue(CreditsDialog.dialog.isShowing());
        assertEquals("+10", ((TextView) CreditsDialog.dialog.findViewById(R.id.tv_cridits)).getText().toString());
        assertEquals(10, standIn.server.state.userByPhone("13800000001").credits);

        next(activity, "2/3");
        answer(activity, "A");
        assertEquals("啊哦~回答错了哟", activity.tvAnswerResult.getText().toString());
        // A wrong answer leaves both the screen and the server at 10.
        assertEquals("10/30", activity.tvCredits.getText().toString());
        assertEquals(10, standIn.server.state.userByPhone("13800000001").credits);

        activity.tb.getTv_right().performClick();
        assertEquals(ExerciseRuleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boughtEpisodeDoneShowsResultBandLotteryThenNoQuestionLeft() {
        standIn.login("13800000001");
        // Episode 2002 needs course 101, and until the user owns it the screen only toasts
        // "请先购买课程".
        ExerciseOnlineActivity refused = start(2002);
        StandIn.await(() -> "请先购买课程".equals(ShadowToast.getTextOfLatestToast()));
        refused.finish();

        standIn.server.state.userByPhone("13800000001").ownedCourses.add("101");
        ExerciseOnlineActivity activity = start(2002);
        answer(activity, "A");
        next(activity, "2/3");
        answer(activity, "B");
        next(activity, "3/3");
        answer(activity, "C");
        // The wait is for the result dialog, recognised by its btn_go_on, after the third answer.
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_on) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // Three right answers out of three give 100% and 30 credits at 10 each.
        assertEquals("100%", ((TextView) result.findViewById(R.id.tv_rightrate)).getText().toString());
        assertEquals("30", ((TextView) result.findViewById(R.id.tv_cridits)).getText().toString());
        assertFalse(result.findViewById(R.id.btn_go_on).isEnabled());

        result.findViewById(R.id.btn_share).performClick();
        idle();
        ImageView tag = ShadowDialog.getLatestDialog().findViewById(R.id.iv_tag);
        assertEquals(R.drawable.share_qsws, shadowOf(tag.getDrawable()).getCreatedFromResId());
        // With no QQ app installed, the QQ option toasts and closes the share dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_qq).performClick();
        idle();
        assertEquals("请先安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View lottery = result.findViewById(R.id.btn_lottery);
        assertTrue(lottery.isEnabled());
        lottery.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), started.getComponent().getClassName());
        // One lottery chance is passed to LotteryActivity; once it returns, the lottery button is
        // disabled.
        assertEquals(1, started.getIntExtra("hasLotteryCount", 0));
        shadowOf(activity).receiveResult(started, 0, null);
        assertFalse(lottery.isEnabled());

        activity.btnNext.performClick();
        idle();
        // With every question done, the next button disables itself and toasts.
        StandIn.await(() -> !activity.btnNext.isEnabled());
        assertEquals("本集题目已全部做完", ShadowToast.getTextOfLatestToast());

        result.findViewById(R.id.btn_next).performClick();
        // The result dialog's next button finishes the screen with result code 5017.
        assertEquals(5017, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void courseExerciseAsksTheCourseQuestions() {
        standIn.login("13800000001").ownedCourses.add("101");
        ExerciseOnlineActivity activity = start(101, "课程");
        // Course 101 has nine questions, so the counter starts at "1/9".
        StandIn.await(() -> activity.tvCount.getText().toString().equals("1/9"));
        idle();
        assertTrue(shadowOf(activity.webviewExercise).getLastEvaluatedJavascript().startsWith("setContent(\"声音的产生与传播 练习 1\""));
    }

    @Test
    public void feedbackNeedsATypeBeforeItIsSent() {
        standIn.login("13800000001");
        ExerciseOnlineActivity activity = start(2001);
        StandIn.await(() -> activity.tvCount.getText().length() > 0);
        // The bridge's feedback call opens the feedback dialog, as the page would.
        loadPage(activity.webviewExercise).onFeedbackRequested();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_desc)).setText("第二个选项的单位写错了，应为赫兹");
        dialog.findViewById(R.id.tv_sure).performClick();
        // Sending without a chosen type is refused with a toast.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        tap((RecyclerView) dialog.findViewById(R.id.rv_question_type), 1);
        dialog.findViewById(R.id.tv_sure).performClick();
        StandIn.await(() -> !dialog.isShowing());
        assertEquals("问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", ShadowToast.getTextOfLatestToast());
        // Row 1 of the type list reaches the server as type "2".
        assertEquals("2", standIn.server.lastParams.get("type"));
    }

    /** Taps a row of a list, as a finger would. */
    static void tap(RecyclerView list, int position) {
        idle();
        View row = list.getChildAt(position);
        // The touch lands at the row's centre; for a 100 by 40 row at (0, 80) that is (50, 100).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, so the pair reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
