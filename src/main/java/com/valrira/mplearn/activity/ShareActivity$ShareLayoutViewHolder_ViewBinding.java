/*
 * Base view binding for the share-button holder: it looks up the five share layouts by id and
 * clears them on unbind. Each card binding extends it and calls both its constructor and its
 * unbind.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class ShareActivity$ShareLayoutViewHolder_ViewBinding implements Unbinder {
  private ShareActivity.ShareLayoutViewHolder holder;

  @UiThread
  public ShareActivity$ShareLayoutViewHolder_ViewBinding(ShareActivity.ShareLayoutViewHolder holder,
      View view) {
    this.holder = holder;

    holder.layoutWechat = Utils.findRequiredViewAsType(view, R.id.layout_wechat, "field 'layoutWechat'", LinearLayout.class);
    holder.layoutMoment = Utils.findRequiredViewAsType(view, R.id.layout_moment, "field 'layoutMoment'", LinearLayout.class);
    holder.layoutQq = Utils.findRequiredViewAsType(view, R.id.layout_qq, "field 'layoutQq'", LinearLayout.class);
    holder.layoutQonze = Utils.findRequiredViewAsType(view, R.id.layout_qonze, "field 'layoutQonze'", LinearLayout.class);
    holder.layoutWeibo = Utils.findRequiredViewAsType(view, R.id.layout_weibo, "field 'layoutWeibo'", LinearLayout.class);
  }

  /**
   * CallSuper makes lint flag overrides that do not call this method, since skipping it would
   * leave the five share layouts bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareActivity.ShareLayoutViewHolder holder = this.holder;
    // The holder reference is the only state, and nulling it before clearing the fields makes any
    // later unbind throw.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.layoutWechat = null;
    holder.layoutMoment = null;
    holder.layoutQq = null;
    holder.layoutQonze = null;
    holder.layoutWeibo = null;

  }
}
