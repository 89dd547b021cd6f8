/*
 * Binds the single cover image of a VIP course row into its holder and clears it again. The
 * constructor stores the holder and fills ivCover; unbind nulls the field and throws
 * IllegalStateException if called a second time.
 */
package com.valrira.mplearn.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvVipCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvVipCourseAdapter.ViewHolder target;

  @UiThread
  public RvVipCourseAdapter$ViewHolder_ViewBinding(RvVipCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RvVipCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
  }
}
