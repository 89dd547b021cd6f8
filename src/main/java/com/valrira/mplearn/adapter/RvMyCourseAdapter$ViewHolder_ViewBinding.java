/*
 * Butter Knife view binding for the my-course row holder. The constructor finds each child view of
 * the inflated row by its id and stores it in the matching public field of
 * RvMyCourseAdapter.ViewHolder. unbind() clears those same fields. The holder's ButterKnife.bind
 * call creates this object, so the row layout must contain every id listed here.
 */
package com.valrira.mplearn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;

public class RvMyCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the holder; it is set to null there, which marks the binding
   * as spent.
   */
  private RvMyCourseAdapter.ViewHolder target;

  @UiThread
  public RvMyCourseAdapter$ViewHolder_ViewBinding(RvMyCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is absent or the view
    // has another class, and the quoted field name goes into that error, so a layout change fails
    // at bind time rather than at first use.
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvSerialized = Utils.findRequiredViewAsType(source, R.id.tv_serialized, "field 'tvSerialized'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.pbCourseExer = Utils.findRequiredViewAsType(source, R.id.pb_course_exer, "field 'pbCourseExer'", ProgressBar.class);
    target.tvExerComplete = Utils.findRequiredViewAsType(source, R.id.tv_exer_complete, "field 'tvExerComplete'", TextView.class);
    target.tvExerCount = Utils.findRequiredViewAsType(source, R.id.tv_exer_count, "field 'tvExerCount'", TextView.class);
    target.pbCourseVideo = Utils.findRequiredViewAsType(source, R.id.pb_course_video, "field 'pbCourseVideo'", ProgressBar.class);
    target.tvVideoComplete = Utils.findRequiredViewAsType(source, R.id.tv_video_complete, "field 'tvVideoComplete'", TextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.tvUsefulTime = Utils.findRequiredViewAsType(source, R.id.tv_useful_time, "field 'tvUsefulTime'", TextView.class);
    target.llUsefulTime = Utils.findRequiredViewAsType(source, R.id.ll_useful_time, "field 'llUsefulTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMyCourseAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder's view fields are null and must not be read.
    target.ivCourse = null;
    target.tvSerialized = null;
    target.tvCourseTitle = null;
    target.pbCourseExer = null;
    target.tvExerComplete = null;
    target.tvExerCount = null;
    target.pbCourseVideo = null;
    target.tvVideoComplete = null;
    target.tvVideoCount = null;
    target.tvUsefulTime = null;
    target.llUsefulTime = null;
  }
}
