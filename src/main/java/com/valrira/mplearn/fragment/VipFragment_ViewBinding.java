/*
 * Connects the fragment's annotated view fields to views in its inflated layout and clears them
 * again. The constructor fills all nine fields from the given root view. unbind may be called at
 * most once; after it, the fragment holds no references to those views.
 */
package com.valrira.mplearn.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from the layout or the
   * view has a different type, so a layout change surfaces here rather than as a later null.
   */
  @UiThread
  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    target.ivVipInfo = Utils.findRequiredViewAsType(source, R.id.iv_vip_info, "field 'ivVipInfo'", ImageView.class);
    target.rlVipInfo = Utils.findRequiredViewAsType(source, R.id.rl_vip_info, "field 'rlVipInfo'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvVipDays = Utils.findRequiredViewAsType(source, R.id.tv_vip_days, "field 'tvVipDays'", TextView.class);
    target.tvRenewal = Utils.findRequiredViewAsType(source, R.id.tv_renewal, "field 'tvRenewal'", TextView.class);
    target.ivVideoStatistics = Utils.findRequiredViewAsType(source, R.id.iv_video_statistics, "field 'ivVideoStatistics'", ImageView.class);
    target.ivQuestionStatistics = Utils.findRequiredViewAsType(source, R.id.iv_question_statistics, "field 'ivQuestionStatistics'", ImageView.class);
    target.rvVipCourse = Utils.findRequiredViewAsType(source, R.id.rv_vip_course, "field 'rvVipCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVipInfo = null;
    target.rlVipInfo = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvVipDays = null;
    target.tvRenewal = null;
    target.ivVideoStatistics = null;
    target.ivQuestionStatistics = null;
    target.rvVipCourse = null;
  }
}
