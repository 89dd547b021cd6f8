/*
 * Connects an order-history row holder to the eleven views in its layout and later releases them.
 * The constructor finds each view by id under source and writes it to the matching public field of
 * the holder; unbind first drops its own reference to the holder and then nulls every one of those
 * fields. Unbind may run only once.
 */
package com.valrira.mplearn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvVipOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value makes any later unbind
   * throw IllegalStateException.
   */
  private RvVipOrderAdapter.ViewHolder target;

  @UiThread
  public RvVipOrderAdapter$ViewHolder_ViewBinding(RvVipOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw when an id is absent or the view is not the requested class, naming the field
    // in the message, so the row layout must hold all eleven ids.
    target.tvOrderNumStr = Utils.findRequiredViewAsType(source, R.id.tv_order_num_str, "field 'tvOrderNumStr'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.ivOrderBg = Utils.findRequiredViewAsType(source, R.id.iv_order_bg, "field 'ivOrderBg'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvPriceStr = Utils.findRequiredViewAsType(source, R.id.tv_price_str, "field 'tvPriceStr'", TextView.class);
    target.tvPriceFlag = Utils.findRequiredViewAsType(source, R.id.tv_price_flag, "field 'tvPriceFlag'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RvVipOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumStr = null;
    target.tvOrderNum = null;
    target.tvOrderState = null;
    target.ivOrderBg = null;
    target.tvOrderTitle = null;
    target.tvVipTime = null;
    target.tvPriceStr = null;
    target.tvPriceFlag = null;
    target.tvPrice = null;
    target.tvToPay = null;
    target.tvPayTime = null;
  }
}
