/*
 * Connects a RecycleVideoIndexAdapter.ViewHolder to the views in its item layout. The constructor
 * finds the container and the index text by id and stores them in the holder's fields, and unbind
 * clears them again.
 */
package com.valrira.mplearn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;

public class RecycleVideoIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleVideoIndexAdapter.ViewHolder target;

  @UiThread
  public RecycleVideoIndexAdapter$ViewHolder_ViewBinding(RecycleVideoIndexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a wrong layout
    // fails when the holder is created.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvVideoIndex = Utils.findRequiredViewAsType(source, R.id.tv_video_index, "field 'tvVideoIndex'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecycleVideoIndexAdapter.ViewHolder target = this.target;
    // Unbinding works once: the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvVideoIndex = null;
  }
}
