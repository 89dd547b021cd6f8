/*
 * Submits two answers through the API service, then opens the question bank for subject 4. It
 * checks which answered questions show: first the wrongly answered one, then, after the result
 * toggle, the right one. loadPage and idle come from ExerciseOnlineActivityTest.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.net.RetrofitClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankSActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void bankShowsAnsweredQuestionsFilteredByResult() throws Exception {
        standIn.login("13800000001");
        // Question 5001 is answered "B" and 5002 "A" for the logged-in user; execute runs each
        // call at once, so both are stored before the screen opens.
        RetrofitClient.getAPIService().postSubmitAnswer(465, 5001, "B", 5).execute();
        RetrofitClient.getAPIService().postSubmitAnswer(465, 5002, "A", 5).execute();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionBankSActivity.class).putExtra("subject", 4);
        QuestionBankSActivity activity = Robolectric.buildActivity(QuestionBankSActivity.class, intent).setup().get();
        ExerciseOnlineActivityTest.loadPage((WebView) activity.findViewById(R.id.webviewContent));
        TextView progress = activity.findViewById(R.id.tv_exercise_progress);
        // The first question shown is the one answered A, whose correct answer is C, marked wrong.
        StandIn.await(() -> progress.getText().toString().equals("1/2"));
        assertEquals("你的答案：A　正确答案：C　答错", ((TextView) activity.findViewById(R.id.tv_exerciseInfo)).getText().toString());

        // The toggle switches to correctly answered questions: a list of one, whose page is told
        // to show B.
        activity.findViewById(R.id.layout_exercise_result).performClick();
        ExerciseOnlineActivityTest.idle();
        assertEquals("答对的题", ((TextView) activity.findViewById(R.id.tv_exercise_result)).getText().toString());
        assertEquals("1/1", progress.getText().toString());
        assertEquals("showResult(\"B\")", shadowOf((WebView) activity.findViewById(R.id.webviewContent)).getLastEvaluatedJavascript());
    }
}
