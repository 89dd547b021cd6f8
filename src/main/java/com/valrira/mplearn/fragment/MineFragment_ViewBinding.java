/*
 * Connects MineFragment's view fields to an inflated layout and releases them again. The
 * constructor looks up each id in the source view and assigns it to the fragment's public field; a
 * missing view or a wrong type throws an exception naming the field. unbind sets the same fields
 * to null and drops the target, so a second call throws IllegalStateException.
 */
package com.valrira.mplearn.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Every @BindView field in MineFragment needs a matching line here and another in unbind. The
    // description string names the field in the exception raised when the id is absent or the view
    // has another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    target.ivFindmore = Utils.findRequiredViewAsType(source, R.id.iv_findmore, "field 'ivFindmore'", ImageView.class);
    target.ivMyWallet = Utils.findRequiredViewAsType(source, R.id.iv_my_wallet, "field 'ivMyWallet'", ImageView.class);
    target.rlMyWallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet, "field 'rlMyWallet'", RelativeLayout.class);
    target.ivMyOrder = Utils.findRequiredViewAsType(source, R.id.iv_my_order, "field 'ivMyOrder'", ImageView.class);
    target.rlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
    target.ivShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    target.rlShoppingCart = Utils.findRequiredViewAsType(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'", RelativeLayout.class);
    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    target.rlCustomService = Utils.findRequiredViewAsType(source, R.id.rl_custom_service, "field 'rlCustomService'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.rlQuestionBank = Utils.findRequiredViewAsType(source, R.id.rl_question_bank, "field 'rlQuestionBank'", RelativeLayout.class);
    target.rlMyCourse = Utils.findRequiredViewAsType(source, R.id.rl_my_course, "field 'rlMyCourse'", RelativeLayout.class);
    target.rlVipOrder = Utils.findRequiredViewAsType(source, R.id.rl_vip_order, "field 'rlVipOrder'", RelativeLayout.class);
    target.rlMyVip = Utils.findRequiredViewAsType(source, R.id.rl_my_vip, "field 'rlMyVip'", RelativeLayout.class);
    target.rlMyCoupon = Utils.findRequiredViewAsType(source, R.id.rl_my_coupon, "field 'rlMyCoupon'", RelativeLayout.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rlAds'", RelativeLayout.class);
    target.rlInviteFriends = Utils.findRequiredViewAsType(source, R.id.rl_invite_friends, "field 'rlInviteFriends'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the lines below still reach
    // the fragment.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference lets the old view hierarchy be released while the fragment object
    // lives on. Code that reads these fields after unbind sees null.
    target.ivAvatar = null;
    target.tvUserNick = null;
    target.tvAccount = null;
    target.ivInvite = null;
    target.ivFindmore = null;
    target.ivMyWallet = null;
    target.rlMyWallet = null;
    target.ivMyOrder = null;
    target.rlMyOrder = null;
    target.ivShoppingCart = null;
    target.rlShoppingCart = null;
    target.ivCustomService = null;
    target.rlCustomService = null;
    target.rlSetting = null;
    target.rlQuestionBank = null;
    target.rlMyCourse = null;
    target.rlVipOrder = null;
    target.rlMyVip = null;
    target.rlMyCoupon = null;
    target.rlMessage = null;
    target.rlFeedback = null;
    target.rlAds = null;
    target.rlInviteFriends = null;
  }
}
