/*
 * Checks LearningPathActivity's video-rank and question tabs, chosen by the "type" extra.
 * videoRankOfVip makes the logged-in user a VIP for one day and starts MainActivity so the profile
 * is stored under USER_DATA. It then opens the video tab and waits for the summary to report 5th
 * place. The tests read the rank RecyclerView's view holders to see which row is marked as the
 * user's own, and check that after a reload the mark follows the user rather than the recycled row
 * view.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apistub.StubState;
import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.adapter.RvViedoRankAdapter;
import com.valrira.mplearn.fragment.VideoOrbitFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class LearningPathActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private LearningPathActivity start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningPathActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(LearningPathActivity.class, intent).setup().get();
    }

    /** A VIP's video rank, shown once its summary says 5th. */
    private LearningPathActivity videoRankOfVip(StubState.User me) {
        // 86,400,000 ms is one day, so the VIP period stays current for the whole test.
        me.vipUntil = System.currentTimeMillis() + 86_400_000L;
        // The main screen loads the profile and keeps it, as before the VIP tab opens this screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until MainActivity has stored the profile, so the rank screen is not opened before
        // it exists.
        StandIn.await(() -> PreferenceUtil.getObject(RuntimeEnvironment.getApplication(), "USER_DATA") != null);

        LearningPathActivity activity = start("video");
        TextView summary = activity.findViewById(R.id.tv_video_summary);
        StandIn.await(() -> summary.getText().toString().contains("第 5 名"));
        return activity;
    }

    @Test
    public void vipSeesVideoRankWithOwnRowMarkedAndQuestionTab() {
        LearningPathActivity activity = videoRankOfVip(standIn.login("13800000001"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_top_three)).getText().toString().startsWith("第 1 名  Zhou  90 分"));
        RecyclerView rank = activity.findViewById(R.id.rv_video_rank);
        // Idles the main looper through the helper from ExerciseOnlineActivityTest so the rank
        // rows are bound before their holders are read.
        ExerciseOnlineActivityTest.idle();
        RvViedoRankAdapter.MyViewHolder first = (RvViedoRankAdapter.MyViewHolder) rank.findViewHolderForAdapterPosition(0);
        RvViedoRankAdapter.MyViewHolder mine = (RvViedoRankAdapter.MyViewHolder) rank.findViewHolderForAdapterPosition(1);
        // The rank list starts at 4th place, with the top three in tv_top_three. Only the user's
        // own row at position 1 shows the gap line (60 points behind the row above), 0 credits and
        // the bordered background.
        assertEquals("4", first.tvRank.getText().toString());
        assertEquals(View.GONE, first.tvItemViewrankGaplast.getVisibility());
        assertEquals("Lin", mine.tvItemViewrankNick.getText().toString());
        assertEquals("距离上一名还差 60分", mine.tvItemViewrankGaplast.getText().toString());
        assertEquals("0", mine.tvItemViewrankCredits.getText().toString());
        assertEquals(R.drawable.shape_boder_videorank, shadowOf(mine.rlItemVideorank.getBackground()).getCreatedFromResId());

        LearningPathActivity questions = start("question");
        TextView statistics = questions.findViewById(R.id.tv_question_statistics);
        StandIn.await(() -> statistics.getText().toString().startsWith("已做题目：0 道"));
    }

    @Test
    public void ownRowMarkGoesWithTheUserWhenTheRankReloads() {
        StubState.User me = standIn.login("13800000001");
        LearningPathActivity activity = videoRankOfVip(me);
        TextView summary = activity.findViewById(R.id.tv_video_summary);
        ExerciseOnlineActivityTest.idle();

        // Lin passes Wang: Lin's row moves up to 4th and Wang's takes the row view Lin had.
        me.credits = 65;
        // The path tab is found under the tag "ONE"; its first child fragment is the
        // VideoOrbitFragment, whose refreshData(false) reloads the rank.
        Fragment path = activity.getSupportFragmentManager().findFragmentByTag("ONE");
        ((VideoOrbitFragment) path.getChildFragmentManager().getFragments().get(0)).refreshData(false);
        StandIn.await(() -> summary.getText().toString().contains("第 4 名"));
        ExerciseOnlineActivityTest.idle();
        RecyclerView rank = activity.findViewById(R.id.rv_video_rank);
        RvViedoRankAdapter.MyViewHolder wang = (RvViedoRankAdapter.MyViewHolder) rank.findViewHolderForAdapterPosition(1);
        assertEquals("Wang", wang.tvItemViewrankNick.getText().toString());
        // Position 1 now belongs to the other user and must have no background and no gap line,
        // which shows the own-row marking was cleared when the holder was rebound.
        assertNull(wang.rlItemVideorank.getBackground());
        assertEquals(View.GONE, wang.tvItemViewrankGaplast.getVisibility());
    }
}
