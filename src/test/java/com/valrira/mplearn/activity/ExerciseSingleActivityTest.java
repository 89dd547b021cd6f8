/*
 * Opens ExerciseSingleActivity for one question and loads its page through
 * ExerciseOnlineActivityTest.loadPage. It then waits until the screen has sent the question to the
 * WebView as setContent. Picking A must make the screen call showResult with the stored right
 * option, C.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrira.mplearn.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import r4.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class ExerciseSingleActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void questionByIdShowsAndAChoiceRevealsTheAnswer() {
        standIn.login("13800000001");
        // The screen reads the question id under its own (blanked) extra key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseSingleActivity.class).putExtra("", 5002);
        ExerciseSingleActivity activity = Robolectric.buildActivity(ExerciseSingleActivity.class, intent).setup().get();
        JsBridge bridge = ExerciseOnlineActivityTest.loadPage(activity.wvExercise);
        // The wait ends on the first script the screen evaluates, which must be the setContent
        // call for the question.
        StandIn.await(() -> shadowOf(activity.wvExercise).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(activity.wvExercise).getLastEvaluatedJavascript().startsWith("setContent(\"声音的产生与传播 练习 2\""));

        bridge.onAnswerSelected("A");
        ExerciseOnlineActivityTest.idle();
        // The right option C is shown even though A was picked.
        assertEquals("showResult(\"C\")", shadowOf(activity.wvExercise).getLastEvaluatedJavascript());
    }
}
