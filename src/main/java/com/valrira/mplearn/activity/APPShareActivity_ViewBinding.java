/*
 * Binds the activity's twelve @BindView fields: the constructor looks up each view by id under the
 * given source view and stores it in the matching field, and unbind sets them all back to null.
 * When only the activity is given, the search starts at its window's decor view. A second call to
 * unbind throws, because the first call clears the target reference.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.MyListView;
import com.valrira.mplearn.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class APPShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated call is detected.
   */
  private APPShareActivity target;

  @UiThread
  public APPShareActivity_ViewBinding(APPShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public APPShareActivity_ViewBinding(APPShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.tvCodetext = Utils.findRequiredViewAsType(source, R.id.tv_codetext, "field 'tvCodetext'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.btnSms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'btnSms'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.layoutInviteTitle = Utils.findRequiredViewAsType(source, R.id.layout_invite_title, "field 'layoutInviteTitle'", RelativeLayout.class);
    target.mlvUser = Utils.findRequiredViewAsType(source, R.id.mlv_user, "field 'mlvUser'", MyListView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the view fields can still be nulled after the binding drops its own
    // reference.
    APPShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.imageBg = null;
    target.tvCodetext = null;
    target.tvCode = null;
    target.tvDesc = null;
    target.btnSms = null;
    target.btnShare = null;
    target.tvInviteNum = null;
    target.layoutInviteTitle = null;
    target.mlvUser = null;
    target.layoutContent = null;
    target.scrollView = null;
  }
}
