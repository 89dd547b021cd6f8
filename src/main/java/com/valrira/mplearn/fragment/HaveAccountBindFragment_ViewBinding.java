/*
 * Looks up the phone field, password field and login text of a HaveAccountBindFragment in its
 * inflated view and stores them in the fragment's fields. unbind clears those fields again.
 */
package com.valrira.mplearn.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class HaveAccountBindFragment_ViewBinding implements Unbinder {
  private HaveAccountBindFragment target;

  @UiThread
  public HaveAccountBindFragment_ViewBinding(HaveAccountBindFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id. It throws, naming the field, if the view is missing or is
    // not the stated class.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvBindLogin = Utils.findRequiredViewAsType(source, R.id.tv_bind_login, "field 'tvBindLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveAccountBindFragment target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.tvBindLogin = null;
  }
}
