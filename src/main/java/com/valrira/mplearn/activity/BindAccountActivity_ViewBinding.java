package com.valrira.mplearn.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.TabLayout.TabLayout;

import h.i_2;
import h.u0_2;

import v0.e_2;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  @u0_2
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @u0_2
  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.tlBindAccount = e_2.g(source, R.id.tl_bind_account, "field 'tlBindAccount'", TabLayout.class);
    target.vpBindAccount = e_2.g(source, R.id.vp_bind_account, "field 'vpBindAccount'", ViewPager.class);
  }

  @Override
  @i_2
  public void unbind() {
    BindAccountActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlBindAccount = null;
    target.vpBindAccount = null;
  }
}
