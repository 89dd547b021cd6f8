package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import h.i_2;
import h.u0_2;

import v0.e_2;

public class OneClickLoginActivity_ViewBinding implements Unbinder {
  private OneClickLoginActivity target;

  @u0_2
  public OneClickLoginActivity_ViewBinding(OneClickLoginActivity target) {
    // Uses the window's decor view as root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @u0_2
  public OneClickLoginActivity_ViewBinding(OneClickLoginActivity target, View source) {
    this.target = target;

    target.etUrlChange = e_2.g(source, R.id.et_url_change, "field 'etUrlChange'", EditText.class);
    target.tvUrlChange = e_2.g(source, R.id.tv_url_change, "field 'tvUrlChange'", TextView.class);
    target.etPhone = e_2.g(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvLogin = e_2.g(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvAgreement = e_2.g(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.layoutLogin = e_2.g(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    target.tvPolicy = e_2.g(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.cbAgreement = e_2.g(source, R.id.cb_user_agreement, "field 'cbAgreement'", CheckBox.class);
  }

  @Override
  @i_2
  public void unbind() {
    OneClickLoginActivity target = this.target;
    // A second unbind throws; target is cleared first so this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUrlChange = null;
    target.tvUrlChange = null;
    target.etPhone = null;
    target.tvLogin = null;
    target.tvAgreement = null;
    target.layoutLogin = null;
    target.tvPolicy = null;
    target.cbAgreement = null;
  }
}
