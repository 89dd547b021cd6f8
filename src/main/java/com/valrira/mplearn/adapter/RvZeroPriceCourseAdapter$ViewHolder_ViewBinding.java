/*
 * Binds the course name text and state button of a free-course row into its holder, and clears
 * them on unbind. The constructor needs both ids present in source with the expected types, or the
 * lookup throws. Unbind nulls the holder reference before the two fields, so a second call throws
 * IllegalStateException.
 */
package com.valrira.mplearn.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvZeroPriceCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvZeroPriceCourseAdapter.ViewHolder target;

  @UiThread
  public RvZeroPriceCourseAdapter$ViewHolder_ViewBinding(RvZeroPriceCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_item_zero_price_course, "field 'tvCourseName'", TextView.class);
    target.btnCourseState = Utils.findRequiredViewAsType(source, R.id.btn_item_zero_price_course, "field 'btnCourseState'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RvZeroPriceCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.btnCourseState = null;
  }
}
