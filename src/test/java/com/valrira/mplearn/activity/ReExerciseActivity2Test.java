/*
 * Redoes the exercise for video 2001 through its WebView and bridge. It checks that next needs a
 * chosen answer, that the first tap after a choice reveals the result without giving credits, and
 * that the next tap moves on.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import r4.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class ReExerciseActivity2Test {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void redoRevealsTheAnswerWithoutCreditsAndNeedsAChoice() {
        standIn.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReExerciseActivity2.class).putExtra("vid", "2001");
        ReExerciseActivity2 activity = Robolectric.buildActivity(ReExerciseActivity2.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv_re_exercise);
        // loadPage returns the bridge the page calls, used here to pick an answer as the page
        // would.
        JsBridge bridge = ExerciseOnlineActivityTest.loadPage(web);
        TextView count = activity.findViewById(R.id.tv_re_exercise_count);
        Button next = activity.findViewById(R.id.btn_re_exercise_next);
        StandIn.await(() -> count.getText().toString().equals("1/3"));

        // Next with nothing chosen only toasts, and the count stays put.
        next.performClick();
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());

        bridge.onAnswerSelected("B");
        ExerciseOnlineActivityTest.idle();
        // After a choice, next shows the result in the page and toasts a right answer; the user's
        // credits on the server stay 0.
        next.performClick();
        ExerciseOnlineActivityTest.idle();
        assertEquals("showResult(\"B\")", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.state.userByPhone("13800000001").credits);

        // The following tap moves on to question 2 of 3.
        next.performClick();
        assertEquals("2/3", count.getText().toString());
    }
}
