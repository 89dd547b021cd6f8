/*
 * Checks how the push-click screen routes a message: the "activity" field inside the JSON body
 * picks the screen it starts. A web address opens WebDisActivity with that address as jump_url.
 * App links open the course detail, main or learning-path screen, and the learning path also gets
 * type "video". In every case the screen finishes during onCreate, including when the body names
 * no target.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FactoryPushActivityTest {
    /** Opens the push-click screen with a message naming this target, and returns what it started. */
    private static Intent open(String target) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), FactoryPushActivity.class)
                .putExtra("body", "{\"body\":{\"activity\":\"" + target + "\"}}");
        // Only create() is run, so the finishing checked next must happen in onCreate itself.
        FactoryPushActivity activity = Robolectric.buildActivity(FactoryPushActivity.class, push).create().get();
        assertEquals(true, activity.isFinishing());
        // Returns the one intent the screen started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pushBodyNamesTheScreen() {
        Intent web = open("http://mobile.edu.example/activity/winter");
        assertEquals(WebDisActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://mobile.edu.example/activity/winter", web.getStringExtra("jump_url"));
        assertEquals(VideoDetailActivity.class.getName(), open("app://open/course?id=101").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open("app://open/main?tab=1").getComponent().getClassName());
        Intent path = open("app://open/learning");
        assertEquals(LearningPathActivity.class.getName(), path.getComponent().getClassName());
        assertEquals("video", path.getStringExtra("type"));
    }

    @Test
    public void pushWithoutATargetJustCloses() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), FactoryPushActivity.class)
                .putExtra("body", "{\"body\":{}}");
        FactoryPushActivity activity = Robolectric.buildActivity(FactoryPushActivity.class, push).create().get();
        assertEquals(true, activity.isFinishing());
    }
}
