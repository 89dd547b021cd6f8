/*
 * Binds the single hot-course RecyclerView of HotCourseListItemFragment from its layout. unbind
 * clears it and throws if called a second time.
 */
package com.valrira.mplearn.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class HotCourseListItemFragment_ViewBinding implements Unbinder {
  private HotCourseListItemFragment target;

  @UiThread
  public HotCourseListItemFragment_ViewBinding(HotCourseListItemFragment target, View source) {
    this.target = target;

    // Throws with a message naming rvHotCourse if the layout has no rv_hot_course view or that
    // view is not a RecyclerView.
    target.rvHotCourse = Utils.findRequiredViewAsType(source, R.id.rv_hot_course, "field 'rvHotCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCourseListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHotCourse = null;
  }
}
