/*
 * Fills twenty-four view fields of LookExerciseFragment from its layout. They cover three rows for
 * range, result and time (each a TextView, an IconTextView and a RelativeLayout), four divider
 * views, title and info texts, a WebView inside a ScrollView, previous and next buttons with a
 * progress text, and a blank text with its frame. unbind clears all of them and refuses a second
 * call.
 */
package com.valrira.mplearn.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class LookExerciseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null first, so a repeat call can be
   * detected.
   */
  private LookExerciseFragment target;

  @UiThread
  public LookExerciseFragment_ViewBinding(LookExerciseFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing from source or the view is not
    // the stated class.
    target.tvExerciseRange = Utils.findRequiredViewAsType(source, R.id.tv_exercise_range, "field 'tvExerciseRange'", TextView.class);
    target.iconExerciseRange = Utils.findRequiredViewAsType(source, R.id.icon_exercise_range, "field 'iconExerciseRange'", IconTextView.class);
    target.layoutExerciseRange = Utils.findRequiredViewAsType(source, R.id.layout_exercise_range, "field 'layoutExerciseRange'", RelativeLayout.class);
    target.tvExerciseResult = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result, "field 'tvExerciseResult'", TextView.class);
    target.iconExerciseResult = Utils.findRequiredViewAsType(source, R.id.icon_exercise_result, "field 'iconExerciseResult'", IconTextView.class);
    target.layoutExerciseResult = Utils.findRequiredViewAsType(source, R.id.layout_exercise_result, "field 'layoutExerciseResult'", RelativeLayout.class);
    target.tvExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_time, "field 'tvExerciseTime'", TextView.class);
    target.iconExerciseTime = Utils.findRequiredViewAsType(source, R.id.icon_exercise_time, "field 'iconExerciseTime'", IconTextView.class);
    target.layoutExerciseTime = Utils.findRequiredViewAsType(source, R.id.layout_exercise_time, "field 'layoutExerciseTime'", RelativeLayout.class);
    target.layoutRangeChose = Utils.findRequiredViewAsType(source, R.id.layout_range_chose, "field 'layoutRangeChose'", LinearLayout.class);
    // Dividers use findRequiredView, which only checks that the view exists; no type cast is
    // applied to them.
    target.viewDivider4 = Utils.findRequiredView(source, R.id.view_divider4, "field 'viewDivider4'");
    target.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
    target.tvExerciseInfo = Utils.findRequiredViewAsType(source, R.id.tv_exerciseInfo, "field 'tvExerciseInfo'", TextView.class);
    // webviewContent and scrollView are looked up by camel-case ids, unlike the snake_case ids
    // around them. Both spellings must match the layout exactly.
    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webviewContent, "field 'webviewContent'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.viewDivider3 = Utils.findRequiredView(source, R.id.view_divider3, "field 'viewDivider3'");
    target.btnLast = Utils.findRequiredViewAsType(source, R.id.btn_last, "field 'btnLast'", Button.class);
    target.tvExerciseProgress = Utils.findRequiredViewAsType(source, R.id.tv_exercise_progress, "field 'tvExerciseProgress'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", RelativeLayout.class);
    target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    // These are the last lookups. If any earlier one throws, the fields after it stay unset.
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookExerciseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field, the WebView included, stops the fragment from holding the old view
    // tree. Fragment code that runs after unbind finds these fields null.
    target.tvExerciseRange = null;
    target.iconExerciseRange = null;
    target.layoutExerciseRange = null;
    target.tvExerciseResult = null;
    target.iconExerciseResult = null;
    target.layoutExerciseResult = null;
    target.tvExerciseTime = null;
    target.iconExerciseTime = null;
    target.layoutExerciseTime = null;
    target.layoutRangeChose = null;
    target.viewDivider4 = null;
    target.viewDivider1 = null;
    target.tvVideoTitle = null;
    target.viewDivider2 = null;
    target.tvExerciseInfo = null;
    target.webviewContent = null;
    target.scrollView = null;
    target.viewDivider3 = null;
    target.btnLast = null;
    target.tvExerciseProgress = null;
    target.btnNext = null;
    target.layoutButton = null;
    target.tvBlank = null;
    target.layoutBlank = null;
  }
}
