/*
 * Binds the info center's RecyclerView, refresh header and footer, refresh layout and root
 * LinearLayout from a source view into an InfoCenterActivity, and sets those fields back to null
 * on unbind. Every lookup is required, so a missing id or a view of another type throws during
 * binding instead of leaving a null field.
 */
package com.valrira.mplearn.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class InfoCenterActivity_ViewBinding implements Unbinder {
  private InfoCenterActivity target;

  @UiThread
  public InfoCenterActivity_ViewBinding(InfoCenterActivity target) {
    // Uses the window's decor view as the search root, which only finds the views once the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoCenterActivity_ViewBinding(InfoCenterActivity target, View source) {
    this.target = target;

    target.rvInfoCenter = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvInfoCenter'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.activityInfoCenter = Utils.findRequiredViewAsType(source, R.id.activity_info_center, "field 'activityInfoCenter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCenterActivity target = this.target;
    // The binding is single-use: after one unbind the target is gone and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfoCenter = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.crlRefresh = null;
    target.activityInfoCenter = null;
  }
}
