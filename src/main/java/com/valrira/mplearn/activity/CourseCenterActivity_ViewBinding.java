/*
 * Connects the views of CourseCenterActivity's layout to its twelve public fields and releases
 * them in unbind. Construction fills every field from one root view in a fixed order, and unbind
 * nulls the same twelve fields. After unbind the activity must not touch these fields, because
 * each one is null until a new binding is made.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.CounterFab;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.TopBar;

public class CourseCenterActivity_ViewBinding implements Unbinder {
  private CourseCenterActivity target;

  @UiThread
  public CourseCenterActivity_ViewBinding(CourseCenterActivity target) {
    // Uses the decor view as the search root so that any view in the content layout can be found;
    // the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCenterActivity_ViewBinding(CourseCenterActivity target, View source) {
    this.target = target;

    // Each required lookup throws with a message quoting the field name if the id is absent under
    // source or the view is not of the given class, so a layout mismatch surfaces at bind time
    // rather than as a later null or cast error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", IconTextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", IconTextView.class);
    target.cbVersion = Utils.findRequiredViewAsType(source, R.id.cb_version, "field 'cbVersion'", CheckBox.class);
    target.cbGrade = Utils.findRequiredViewAsType(source, R.id.cb_grade, "field 'cbGrade'", CheckBox.class);
    // flFilter receives a RelativeLayout, so the activity's field has to be declared as
    // RelativeLayout or a supertype for this assignment to compile.
    target.flFilter = Utils.findRequiredViewAsType(source, R.id.fl_filter, "field 'flFilter'", RelativeLayout.class);
    target.llTabCourseType = Utils.findRequiredViewAsType(source, R.id.ll_tab_course_type, "field 'llTabCourseType'", LinearLayout.class);
    target.tlCouseType = Utils.findRequiredViewAsType(source, R.id.tl_couse_type, "field 'tlCouseType'", TabLayout.class);
    target.vpCourseChoose = Utils.findRequiredViewAsType(source, R.id.vp_course_choose, "field 'vpCourseChoose'", ViewPager.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // fabShopcar and the three IconTextView or TopBar fields use the app's own view classes, so
    // the layout must declare those exact classes for the type check to pass.
    target.fabShopcar = Utils.findRequiredViewAsType(source, R.id.fab_shopcar, "field 'fabShopcar'", CounterFab.class);
    target.activityMyCouseCenter = Utils.findRequiredViewAsType(source, R.id.activity_my_couse_center, "field 'activityMyCouseCenter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCenterActivity target = this.target;
    // The target is read and nulled before the fields are cleared, so calling unbind a second time
    // fails here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvVersion = null;
    target.tvGrade = null;
    target.cbVersion = null;
    target.cbGrade = null;
    target.flFilter = null;
    target.llTabCourseType = null;
    target.tlCouseType = null;
    target.vpCourseChoose = null;
    target.flContainer = null;
    target.fabShopcar = null;
    target.activityMyCouseCenter = null;
  }
}
