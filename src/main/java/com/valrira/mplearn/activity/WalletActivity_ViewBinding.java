/*
 * Connects WalletActivity's nine @BindView fields to views found by id, and nulls them all when
 * unbound. The one-argument constructor searches the window's decor view, while the two-argument
 * form accepts any root view. Every lookup is required, so the layout must contain all nine ids
 * with matching view types. unbind clears the stored activity first and then each field, so the
 * activity no longer holds the views after unbinding.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Convenience entry point: it delegates to the two-argument constructor with the whole window as
   * the search root.
   */
  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes binding fail with an exception whose message
    // includes the quoted field name.
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.llRechargeHelp = Utils.findRequiredViewAsType(source, R.id.ll_recharge_help, "field 'llRechargeHelp'", LinearLayout.class);
    target.ivOnlineRecharge = Utils.findRequiredViewAsType(source, R.id.iv_online_recharge, "field 'ivOnlineRecharge'", ImageView.class);
    target.tvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.tv_recharge_record, "field 'tvRechargeRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Guards against a repeated unbind; after the first call the stored target is null and this
    // line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so adding a binding means adding both a
    // lookup and a reset.
    target.itvBack = null;
    target.tvTitle = null;
    target.tvBalance = null;
    target.tvBalanceValue = null;
    target.ivAvatar = null;
    target.tvPhonenum = null;
    target.llRechargeHelp = null;
    target.ivOnlineRecharge = null;
    target.tvRechargeRecord = null;
  }
}
