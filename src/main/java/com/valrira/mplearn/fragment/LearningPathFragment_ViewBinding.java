/*
 * Binds the tab strip, pager and back icon of LearningPathFragment from its layout and clears them
 * on unbind. The fragment's initData and initListener use all three, so they would be null there
 * without this binding.
 */
package com.valrira.mplearn.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.TabLayout.TabLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class LearningPathFragment_ViewBinding implements Unbinder {
  private LearningPathFragment target;

  @UiThread
  public LearningPathFragment_ViewBinding(LearningPathFragment target, View source) {
    this.target = target;

    target.tlStatistics = Utils.findRequiredViewAsType(source, R.id.tl_statistics, "field 'tlStatistics'", TabLayout.class);
    target.vpStatistics = Utils.findRequiredViewAsType(source, R.id.vp_statistics, "field 'vpStatistics'", ViewPager.class);
    // The view with id itv_left is stored in the field itvBack, so the id and the field name
    // differ. Changing either one means updating this line.
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_left, "field 'itvBack'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlStatistics = null;
    target.vpStatistics = null;
    // After this the fragment holds no reference to these views, and a second unbind throws at the
    // check above.
    target.itvBack = null;
  }
}
