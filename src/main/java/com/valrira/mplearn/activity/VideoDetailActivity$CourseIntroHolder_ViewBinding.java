/*
 * Fills a VideoDetailActivity.CourseIntroHolder's fields with views found under the view the
 * holder wraps. These are the course title and intro text, the count labels, the evaluation and
 * ranking containers, the video and exercise progress bars with their labels, and the rank and
 * share icons. No listeners are attached, so unbind only has to null the fields.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.valrira.mplearn.view.IconTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;

/**
 * There is no window-based constructor, because a holder has no window; the caller must supply the
 * root view.
 */
public class VideoDetailActivity$CourseIntroHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, after which it marks the binding as released.
   */
  private VideoDetailActivity.CourseIntroHolder target;

  /**
   * source must already contain every listed id with the matching widget type. Each lookup is
   * required and throws IllegalStateException otherwise, and fields assigned before the failing
   * lookup stay set.
   */
  @UiThread
  public VideoDetailActivity$CourseIntroHolder_ViewBinding(VideoDetailActivity.CourseIntroHolder target, View source) {
    this.target = target;

    // Ids such as tv_title are resolved only within source, so a view with the same id outside the
    // holder's subtree is never picked up.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
    target.tvLearnedNum = Utils.findRequiredViewAsType(source, R.id.tv_learned_num, "field 'tvLearnedNum'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
    target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    target.llEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_result_container, "field 'llEvaluateResultContainer'", LinearLayout.class);
    target.llStudentRankContainer = Utils.findRequiredViewAsType(source, R.id.ll_student_rank_container, "field 'llStudentRankContainer'", LinearLayout.class);
    target.llEvaluateContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_container, "field 'llEvaluateContainer'", LinearLayout.class);
    target.tvUserEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_user_evaluate_num, "field 'tvUserEvaluateNum'", TextView.class);
    target.llUserEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_container, "field 'llUserEvaluateResultContainer'", LinearLayout.class);
    target.llUserEvaluateResultAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_all_container, "field 'llUserEvaluateResultAllContainer'", LinearLayout.class);
    target.llEvaluateAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_all_container, "field 'llEvaluateAllContainer'", LinearLayout.class);
    target.llVideoProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_video_progress_container, "field 'llVideoProgressContainer'", LinearLayout.class);
    target.tvVideoLearned = Utils.findRequiredViewAsType(source, R.id.tv_video_learned, "field 'tvVideoLearned'", TextView.class);
    target.tvVideoTotal = Utils.findRequiredViewAsType(source, R.id.tv_video_total, "field 'tvVideoTotal'", TextView.class);
    // The two ProgressBars are bound next to their numeric labels. The field types must match the
    // layout's widget classes, or the cast fails.
    target.pbVideoLearn = Utils.findRequiredViewAsType(source, R.id.pb_video_learn, "field 'pbVideoLearn'", ProgressBar.class);
    target.llExerciseProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_exercise_progress_container, "field 'llExerciseProgressContainer'", LinearLayout.class);
    target.tvExerciseComplete = Utils.findRequiredViewAsType(source, R.id.tv_exercise_complete, "field 'tvExerciseComplete'", TextView.class);
    target.tvExerciseTotal = Utils.findRequiredViewAsType(source, R.id.tv_exercise_total, "field 'tvExerciseTotal'", TextView.class);
    target.pbExerciseComplete = Utils.findRequiredViewAsType(source, R.id.pb_exercise_complete, "field 'pbExerciseComplete'", ProgressBar.class);
    // Both IconTextView fields use the app's custom view class, so the layout must place that
    // class, or a subclass of it, at these ids.
    target.itvToRank = Utils.findRequiredViewAsType(source, R.id.itv_to_rank, "field 'itvToRank'", IconTextView.class);
    target.itvDetailShare = Utils.findRequiredViewAsType(source, R.id.itv_detail_share, "field 'itvDetailShare'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the method null this.target first and still reach the
    // holder's fields.
    VideoDetailActivity.CourseIntroHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are dropped; the views stay attached to their parent.
    target.tvTitle = null;
    target.tvCourseIntro = null;
    target.tvLearnedNum = null;
    target.tvTeacherName = null;
    target.tvVideoNum = null;
    target.tvExerciseNum = null;
    target.tvEvaluateNum = null;
    target.llEvaluateResultContainer = null;
    target.llStudentRankContainer = null;
    target.llEvaluateContainer = null;
    target.tvUserEvaluateNum = null;
    target.llUserEvaluateResultContainer = null;
    target.llUserEvaluateResultAllContainer = null;
    target.llEvaluateAllContainer = null;
    target.llVideoProgressContainer = null;
    target.tvVideoLearned = null;
    target.tvVideoTotal = null;
    target.pbVideoLearn = null;
    target.llExerciseProgressContainer = null;
    target.tvExerciseComplete = null;
    target.tvExerciseTotal = null;
    target.pbExerciseComplete = null;
    target.itvToRank = null;
    target.itvDetailShare = null;
  }
}
