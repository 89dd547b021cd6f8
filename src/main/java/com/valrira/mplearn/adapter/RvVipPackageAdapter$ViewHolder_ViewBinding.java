/*
 * Connects a VIP package row holder to its five views and releases them again. The constructor
 * looks each one up by id inside source and assigns it to the holder, throwing if an id is missing
 * or the view is of another type. Unbind clears the stored holder and then the five fields, and
 * throws IllegalStateException if called again.
 */
package com.valrira.mplearn.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvVipPackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private RvVipPackageAdapter.ViewHolder target;

  @UiThread
  public RvVipPackageAdapter$ViewHolder_ViewBinding(RvVipPackageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tvTimeLimit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llOldPrice = Utils.findRequiredViewAsType(source, R.id.ll_old_price, "field 'llOldPrice'", LinearLayout.class);
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RvVipPackageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeLimit = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.llOldPrice = null;
    target.tvOldPriceLine = null;
  }
}
