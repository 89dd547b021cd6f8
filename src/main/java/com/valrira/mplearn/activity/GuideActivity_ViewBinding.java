/*
 * Binds the guide screen's view pager, register and login text views and button container from a
 * source view into a GuideActivity, and clears them again on unbind. Each lookup is required, so a
 * missing id or a view of the wrong type throws while binding.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.AutoHeightViewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The one-argument form searches the window's decor view, so it only finds the views after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPagerGuide = Utils.findRequiredViewAsType(source, R.id.viewPager_guide, "field 'viewPagerGuide'", AutoHeightViewpager.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws because the first one nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerGuide = null;
    target.tvRegister = null;
    target.tvLogin = null;
    target.llButton = null;
  }
}
