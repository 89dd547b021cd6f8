/*
 * Fills AdsActivity's four annotated view fields from a view tree and clears them on unbind.
 * Without an explicit root the window's decor view is searched, so the content view must already
 * be set. findRequiredViewAsType fails, naming the field, when an id is missing or has another
 * view type; unbind is single-use because it nulls the target first and throws on a repeat call.
 */
package com.valrira.mplearn.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class AdsActivity_ViewBinding implements Unbinder {
  private AdsActivity target;

  @UiThread
  public AdsActivity_ViewBinding(AdsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdsActivity_ViewBinding(AdsActivity target, View source) {
    this.target = target;

    target.rvAds = Utils.findRequiredViewAsType(source, R.id.rv_ads, "field 'rvAds'", RecyclerView.class);
    target.tvNoAds = Utils.findRequiredViewAsType(source, R.id.tv_no_ads, "field 'tvNoAds'", TextView.class);
    target.rlNoAds = Utils.findRequiredViewAsType(source, R.id.rl_no_ads, "field 'rlNoAds'", RelativeLayout.class);
    target.activityAds = Utils.findRequiredViewAsType(source, R.id.activity_ads, "field 'activityAds'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails fast at the check above.
    this.target = null;

    target.rvAds = null;
    target.tvNoAds = null;
    target.rlNoAds = null;
    target.activityAds = null;
  }
}
