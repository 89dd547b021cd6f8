/*
 * Binds MyCouponActivity's top bar, tab layout and view pager by id, with no click handlers.
 * unbind nulls those three fields and throws if the bindings were already cleared.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.TabLayout.TabLayout;
import com.valrira.mplearn.view.TopBar;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Binding from the decor view requires the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, and the message
    // names the field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar_my_coupon, "field 'topBar'", TopBar.class);
    target.tlMyCoupon = Utils.findRequiredViewAsType(source, R.id.tl_my_coupon, "field 'tlMyCoupon'", TabLayout.class);
    target.vpMyCoupon = Utils.findRequiredViewAsType(source, R.id.vp_my_coupon, "field 'vpMyCoupon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tlMyCoupon = null;
    target.vpMyCoupon = null;
  }
}
