/*
 * Binds ExerciseOnlineActivity's view fields by id and clears them again. The constructor looks up
 * every view under a source view and writes it into the activity's fields. unbind nulls the same
 * fields and may be called only once.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.TopBar;

public class ExerciseOnlineActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  private ExerciseOnlineActivity target;

  @UiThread
  public ExerciseOnlineActivity_ViewBinding(ExerciseOnlineActivity target) {
    // With only an activity given, views are looked up under its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseOnlineActivity_ViewBinding(ExerciseOnlineActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated class.
    // The quoted field name goes into that exception's message.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TopBar.class);
    target.webviewExercise = Utils.findRequiredViewAsType(source, R.id.webview_exercise, "field 'webviewExercise'", WebView.class);
    target.iconHard = Utils.findRequiredViewAsType(source, R.id.icon_hard, "field 'iconHard'", IconTextView.class);
    target.tvHard = Utils.findRequiredViewAsType(source, R.id.tv_hard, "field 'tvHard'", TextView.class);
    target.iconTime = Utils.findRequiredViewAsType(source, R.id.icon_time, "field 'iconTime'", IconTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.iconCridits = Utils.findRequiredViewAsType(source, R.id.icon_cridits, "field 'iconCridits'", IconTextView.class);
    target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
    target.tvCorrectDegree = Utils.findRequiredViewAsType(source, R.id.tv_correct_degree, "field 'tvCorrectDegree'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btn_end, "field 'btnEnd'", Button.class);
    target.tvAnswerResult = Utils.findRequiredViewAsType(source, R.id.tv_answer_result, "field 'tvAnswerResult'", TextView.class);
    target.ivAnswerResult = Utils.findRequiredViewAsType(source, R.id.iv_answer_result, "field 'ivAnswerResult'", ImageView.class);
    target.rlAnswerResult = Utils.findRequiredViewAsType(source, R.id.rl_answer_result, "field 'rlAnswerResult'", RelativeLayout.class);
    target.rlMultiple = Utils.findRequiredViewAsType(source, R.id.rl_multiple, "field 'rlMultiple'", RelativeLayout.class);
    target.rlBuleBg = Utils.findRequiredViewAsType(source, R.id.rl_bule_bg, "field 'rlBuleBg'", RelativeLayout.class);
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    target.ivMultiple = Utils.findRequiredViewAsType(source, R.id.iv_multiple, "field 'ivMultiple'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseOnlineActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its reference to the activity.
    this.target = null;

    // Nulls every field that the constructor set, so the activity holds no views after unbinding.
    // Any field added to one of these two lists must be added to the other.
    target.tb = null;
    target.webviewExercise = null;
    target.iconHard = null;
    target.tvHard = null;
    target.iconTime = null;
    target.tvTime = null;
    target.iconCridits = null;
    target.tvCredits = null;
    target.tvCorrectDegree = null;
    target.tvCount = null;
    target.btnNext = null;
    target.btnEnd = null;
    target.tvAnswerResult = null;
    target.ivAnswerResult = null;
    target.rlAnswerResult = null;
    target.rlMultiple = null;
    target.rlBuleBg = null;
    target.tvMultiple = null;
    target.ivMultiple = null;
  }
}
