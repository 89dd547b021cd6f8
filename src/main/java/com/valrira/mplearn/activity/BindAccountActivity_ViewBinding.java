/*
 * Fills BindAccountActivity's tab layout and view pager fields from a view tree and clears them on
 * unbind. The one-argument form searches the window's decor view, so the content view must be set
 * first. findRequiredViewAsType fails with the quoted field name if either id is absent or has the
 * wrong type. A second unbind throws because the target is nulled first.
 */
package com.valrira.mplearn.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.TabLayout.TabLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.tlBindAccount = Utils.findRequiredViewAsType(source, R.id.tl_bind_account, "field 'tlBindAccount'", TabLayout.class);
    target.vpBindAccount = Utils.findRequiredViewAsType(source, R.id.vp_bind_account, "field 'vpBindAccount'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlBindAccount = null;
    target.vpBindAccount = null;
  }
}
