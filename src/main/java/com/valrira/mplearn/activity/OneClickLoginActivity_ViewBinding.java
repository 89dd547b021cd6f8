/*
 * Links OneClickLoginActivity's eight @BindView fields to their views and releases them again. The
 * constructor finds each id under the given root view and casts it to the field's type; Utils
 * raises an error when a view is missing or has the wrong type. unbind clears the same fields so
 * the activity no longer holds any views.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class OneClickLoginActivity_ViewBinding implements Unbinder {
  private OneClickLoginActivity target;

  @UiThread
  public OneClickLoginActivity_ViewBinding(OneClickLoginActivity target) {
    // Uses the window's decor view as the root, so it only works once the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneClickLoginActivity_ViewBinding(OneClickLoginActivity target, View source) {
    this.target = target;

    target.etUrlChange = Utils.findRequiredViewAsType(source, R.id.et_url_change, "field 'etUrlChange'", EditText.class);
    target.tvUrlChange = Utils.findRequiredViewAsType(source, R.id.tv_url_change, "field 'tvUrlChange'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbAgreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneClickLoginActivity target = this.target;
    // Bindings can be cleared only once; target is nulled before the fields, so a second call
    // throws.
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
