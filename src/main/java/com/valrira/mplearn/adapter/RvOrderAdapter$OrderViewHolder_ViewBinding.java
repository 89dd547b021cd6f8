/*
 * Butter Knife view binding for RvOrderAdapter.OrderViewHolder. The constructor finds the order
 * row's header texts, product list, price text, button strip and its seven action buttons by id
 * and puts them in the holder's public fields. unbind() sets them back to null. It runs only for
 * holders built with isItem true, since only that path calls ButterKnife.bind.
 */
package com.valrira.mplearn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;

public class RvOrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind(); null afterwards.
   */
  private RvOrderAdapter.OrderViewHolder target;

  @UiThread
  public RvOrderAdapter$OrderViewHolder_ViewBinding(RvOrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The nested RecyclerView that RvOrderAdapter gives a new product adapter on each bind.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    // Every action button is typed as TextView, so the checked cast passes only if the layout view
    // is a TextView or a subclass of it.
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btnCancelOrder'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", TextView.class);
    target.btnNewlybuy = Utils.findRequiredViewAsType(source, R.id.btn_newlybuy, "field 'btnNewlybuy'", TextView.class);
    target.btnCancelRefund = Utils.findRequiredViewAsType(source, R.id.btn_cancel_refund, "field 'btnCancelRefund'", TextView.class);
    target.btnRefundway = Utils.findRequiredViewAsType(source, R.id.btn_refundway, "field 'btnRefundway'", TextView.class);
    target.btnDeleteOrder = Utils.findRequiredViewAsType(source, R.id.btn_delete_order, "field 'btnDeleteOrder'", TextView.class);
    // The parent whose children the adapter walks by id to choose which buttons to show.
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvOrderAdapter.OrderViewHolder target = this.target;
    // Calling unbind() twice throws on the second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderid = null;
    target.tvCreattime = null;
    target.tvStatus = null;
    target.rvProduct = null;
    target.btnCancelOrder = null;
    target.btnPay = null;
    target.btnRefund = null;
    target.btnNewlybuy = null;
    target.btnCancelRefund = null;
    target.btnRefundway = null;
    target.btnDeleteOrder = null;
    target.llBtn = null;
    target.tvOrderPrice = null;
  }
}
