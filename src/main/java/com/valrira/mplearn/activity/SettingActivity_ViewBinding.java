/*
 * Wires SettingActivity's views to its fields. It sends clicks on the user row, the six item rows
 * and the logout card to the activity's onViewClicked, which tells them apart by the clicked view.
 * The one-argument constructor binds against the window's decor view, so the content view must
 * already be set. Each clickable view is also kept in a private field, so unbind can detach its
 * listener after the activity's fields are nulled. unbind must be called only once; a second call
 * throws.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.PersonalItemView;
import com.valrira.mplearn.view.SwitchButton;
import com.valrira.mplearn.view.TopBar;

/**
 * Binds SettingActivity's views and sends clicks on the listed rows and buttons to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Kept only so that unbind can clear the listener set on this view; the same view also goes to
   * target.cvLogout. The other View fields below follow the same rule for their rows.
   */
  private View cvLogoutView;

  private View pivAboutView;

  private View pivAccountSafeView;

  private View pivCheckUpdataView;

  private View pivClearCacheView;

  private View pivDirStoreView;

  private View pivEvaluateView;

  private View rlUserView;

  /**
   * Binds against the activity's whole window, so every id below must be present in the layout the
   * activity has already inflated.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields from source. An id that is missing or of the wrong type throws at
   * once, and the quoted text names the field in the message. A layout edit that drops a view
   * therefore fails here rather than later as a null field.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target field, stored
    // in the matching private field and then given its listener.
    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TopBar.class);
    target.iconUserSet = Utils.findRequiredViewAsType(source, R.id.icon_user_set, "field 'iconUserSet'", IconTextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onViewClicked'");
    target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    rlUserView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap calls onViewClicked only once. p0 is the clicked view, which
    // onViewClicked uses to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.rlNet = Utils.findRequiredViewAsType(source, R.id.rl_net, "field 'rlNet'", RelativeLayout.class);
    target.sbNetSet = Utils.findRequiredViewAsType(source, R.id.sb_net_set, "field 'sbNetSet'", SwitchButton.class);
    target.rlPush = Utils.findRequiredViewAsType(source, R.id.rl_push, "field 'rlPush'", RelativeLayout.class);
    target.sbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sbPush'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.piv_account_safe, "field 'pivAccountSafe' and method 'onViewClicked'");
    target.pivAccountSafe = Utils.castView(view, R.id.piv_account_safe, "field 'pivAccountSafe'", PersonalItemView.class);
    pivAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_dir_store, "field 'pivDirStore' and method 'onViewClicked'");
    target.pivDirStore = Utils.castView(view, R.id.piv_dir_store, "field 'pivDirStore'", PersonalItemView.class);
    pivDirStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_clear_cache, "field 'pivClearCache' and method 'onViewClicked'");
    target.pivClearCache = Utils.castView(view, R.id.piv_clear_cache, "field 'pivClearCache'", PersonalItemView.class);
    pivClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_check_updata, "field 'pivCheckUpdata' and method 'onViewClicked'");
    target.pivCheckUpdata = Utils.castView(view, R.id.piv_check_updata, "field 'pivCheckUpdata'", PersonalItemView.class);
    pivCheckUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_evaluate, "field 'pivEvaluate' and method 'onViewClicked'");
    target.pivEvaluate = Utils.castView(view, R.id.piv_evaluate, "field 'pivEvaluate'", PersonalItemView.class);
    pivEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_about, "field 'pivAbout' and method 'onViewClicked'");
    target.pivAbout = Utils.castView(view, R.id.piv_about, "field 'pivAbout'", PersonalItemView.class);
    pivAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_logout, "field 'cvLogout' and method 'onViewClicked'");
    target.cvLogout = Utils.castView(view, R.id.cv_logout, "field 'cvLogout'", CardView.class);
    cvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing view anywhere above stops binding part-way, so fields after it would stay unset;
    // here that can only surface as the thrown exception.
    target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields are, so any later call fails the null check even
    // though views are still being released.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no stale views after unbind.
    target.tb = null;
    target.iconUserSet = null;
    target.tvNick = null;
    target.tvPhonenum = null;
    target.ivAvatar = null;
    target.rlUser = null;
    target.sv = null;
    target.rlNet = null;
    target.sbNetSet = null;
    target.rlPush = null;
    target.sbPush = null;
    target.pivAccountSafe = null;
    target.pivDirStore = null;
    target.pivClearCache = null;
    target.pivCheckUpdata = null;
    target.pivEvaluate = null;
    target.pivAbout = null;
    target.cvLogout = null;
    target.tvUnlogin = null;

    // Removes each listener, which holds the activity through target, and then drops the view.
    // These fields are never null here, because the constructor either sets all eight or throws.
    cvLogoutView.setOnClickListener(null);
    cvLogoutView = null;
    pivAboutView.setOnClickListener(null);
    pivAboutView = null;
    pivAccountSafeView.setOnClickListener(null);
    pivAccountSafeView = null;
    pivCheckUpdataView.setOnClickListener(null);
    pivCheckUpdataView = null;
    pivClearCacheView.setOnClickListener(null);
    pivClearCacheView = null;
    pivDirStoreView.setOnClickListener(null);
    pivDirStoreView = null;
    pivEvaluateView.setOnClickListener(null);
    pivEvaluateView = null;
    rlUserView.setOnClickListener(null);
    rlUserView = null;
  }
}
