/*
 * Binds MyCouponNoDisActivity's top bar and coupon RecyclerView by id. unbind nulls both and
 * throws if it is called after the bindings are cleared.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.TopBar;

public class MyCouponNoDisActivity_ViewBinding implements Unbinder {
  private MyCouponNoDisActivity target;

  @UiThread
  public MyCouponNoDisActivity_ViewBinding(MyCouponNoDisActivity target) {
    // Because the search root is the decor view, the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponNoDisActivity_ViewBinding(MyCouponNoDisActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, and the message names the field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar_my_coupon_no_dis, "field 'topBar'", TopBar.class);
    target.rvMycoupon = Utils.findRequiredViewAsType(source, R.id.rv_my_coupon_no_dis, "field 'rvMycoupon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponNoDisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rvMycoupon = null;
  }
}
