/*
 * Copies the activity's eight annotated view fields out of a view tree by id and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. Each lookup uses findRequiredViewAsType, which fails when the id is
 * missing or the view has another type. unbind may run only once: it drops the target reference
 * first and throws if called again.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.PersonalItemView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class AboutCJKTActivity_ViewBinding implements Unbinder {
  private AboutCJKTActivity target;

  @UiThread
  public AboutCJKTActivity_ViewBinding(AboutCJKTActivity target) {
    // The decor view spans the whole window, so any id inside the set content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCJKTActivity_ViewBinding(AboutCJKTActivity target, View source) {
    this.target = target;

    // The quoted field name is what appears in the error if this lookup fails.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.pivAgreement = Utils.findRequiredViewAsType(source, R.id.piv_agreement, "field 'pivAgreement'", PersonalItemView.class);
    target.pivPhone = Utils.findRequiredViewAsType(source, R.id.piv_phone, "field 'pivPhone'", PersonalItemView.class);
    target.pivEmail = Utils.findRequiredViewAsType(source, R.id.piv_email, "field 'pivEmail'", PersonalItemView.class);
    target.pivQQqun = Utils.findRequiredViewAsType(source, R.id.piv_QQqun, "field 'pivQQqun'", PersonalItemView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    target.pivUseraggrement = Utils.findRequiredViewAsType(source, R.id.piv_useraggrement, "field 'pivUseraggrement'", PersonalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCJKTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.tvVersion = null;
    target.pivAgreement = null;
    target.pivPhone = null;
    target.pivEmail = null;
    target.pivQQqun = null;
    target.tvWebsite = null;
    target.pivUseraggrement = null;
  }
}
