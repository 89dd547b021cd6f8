/*
 * Looks up each view by id under a root view and stores it on the activity. For the fifteen
 * clickable views it also keeps the view in a field of its own so that unbind can detach the
 * listener later. Every lookup is required, so the layout must already be in place when a
 * constructor runs. unbind undoes both steps and may run only once.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.PersonalItemView;

/**
 * Binds UserSettingActivity's views and sends clicks on the listed rows and buttons to onViewClicked.
 */
public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private UserSettingActivity target;

  /**
   * This field and the fourteen like it below each hold a view that received a click listener.
   * They are kept because unbind removes those listeners after the activity's own fields are
   * already null.
   */
  private View layoutQqView;

  private View layoutWechatView;

  private View layoutWeiboView;

  private View btnBindQqView;

  private View btnBindWechatView;

  private View btnBindWeiboView;

  private View layoutAvatarView;

  private View pivNameView;

  private View pivEmailView;

  private View pivNickView;

  private View pivSexView;

  private View pivBirthdayView;

  private View pivPlaceView;

  private View pivSchoolView;

  private View pivGradesView;

  /**
   * Searches the activity window's decor view, so views anywhere in the content layout are found.
   * This only works once the layout has been set.
   */
  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener below captures it.
   */
  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type. The quoted description names the field in that message.
    target.iconAvatarSet = Utils.findRequiredViewAsType(source, R.id.icon_avatar_set, "field 'iconAvatarSet'", IconTextView.class);
    // Clickable views are fetched untyped first, so the same view can be both cast into the
    // activity's field and given a listener. The local view is reused for each such block.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onViewClicked'");
    target.layoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
    layoutAvatarView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the
    // previous one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call the same method, so onViewClicked has to tell the rows apart
        // by the view it receives, p0.
        target.onViewClicked(p0);
      }
    });
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    // pivName and the personal-item rows after it repeat the avatar row's steps: lookup, cast,
    // store the view, attach a listener.
    view = Utils.findRequiredView(source, R.id.piv_name, "field 'pivName' and method 'onViewClicked'");
    target.pivName = Utils.castView(view, R.id.piv_name, "field 'pivName'", PersonalItemView.class);
    pivNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_nick, "field 'pivNick' and method 'onViewClicked'");
    target.pivNick = Utils.castView(view, R.id.piv_nick, "field 'pivNick'", PersonalItemView.class);
    pivNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_sex, "field 'pivSex' and method 'onViewClicked'");
    target.pivSex = Utils.castView(view, R.id.piv_sex, "field 'pivSex'", PersonalItemView.class);
    pivSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_birthday, "field 'pivBirthday' and method 'onViewClicked'");
    target.pivBirthday = Utils.castView(view, R.id.piv_birthday, "field 'pivBirthday'", PersonalItemView.class);
    pivBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_place, "field 'pivPlace' and method 'onViewClicked'");
    target.pivPlace = Utils.castView(view, R.id.piv_place, "field 'pivPlace'", PersonalItemView.class);
    pivPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_school, "field 'pivSchool' and method 'onViewClicked'");
    target.pivSchool = Utils.castView(view, R.id.piv_school, "field 'pivSchool'", PersonalItemView.class);
    pivSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_grades, "field 'pivGrades' and method 'onViewClicked'");
    target.pivGrades = Utils.castView(view, R.id.piv_grades, "field 'pivGrades'", PersonalItemView.class);
    pivGradesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icons and labels of the third-party account rows get no listener. Only each row's
    // enclosing layout and its bind button are clickable.
    target.iconWechat = Utils.findRequiredViewAsType(source, R.id.icon_wechat, "field 'iconWechat'", IconTextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_wechat, "field 'btnBindWechat' and method 'onViewClicked'");
    target.btnBindWechat = Utils.castView(view, R.id.btn_bind_wechat, "field 'btnBindWechat'", Button.class);
    btnBindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
    target.layoutWechat = Utils.castView(view, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
    layoutWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq, "field 'layoutQq' and method 'onViewClicked'");
    target.layoutQq = Utils.castView(view, R.id.layout_qq, "field 'layoutQq'", RelativeLayout.class);
    layoutQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconQq = Utils.findRequiredViewAsType(source, R.id.icon_qq, "field 'iconQq'", IconTextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_qq, "field 'btnBindQq' and method 'onViewClicked'");
    target.btnBindQq = Utils.castView(view, R.id.btn_bind_qq, "field 'btnBindQq'", Button.class);
    btnBindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconWeibo = Utils.findRequiredViewAsType(source, R.id.icon_weibo, "field 'iconWeibo'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_weibo, "field 'btnBindWeibo' and method 'onViewClicked'");
    target.btnBindWeibo = Utils.castView(view, R.id.btn_bind_weibo, "field 'btnBindWeibo'", Button.class);
    btnBindWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weibo, "field 'layoutWeibo' and method 'onViewClicked'");
    target.layoutWeibo = Utils.castView(view, R.id.layout_weibo, "field 'layoutWeibo'", RelativeLayout.class);
    layoutWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    // scrollview is a plain lookup with no listener, but it is still required, so its absence
    // makes binding fail.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // pivEmail is bound last among the clickable views but is wired exactly like the other
    // personal-item rows.
    view = Utils.findRequiredView(source, R.id.piv_email, "field 'pivEmail' and method 'onViewClicked'");
    target.pivEmail = Utils.castView(view, R.id.piv_email, "field 'pivEmail'", PersonalItemView.class);
    pivEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. If any earlier required view was missing, the constructor has
    // already thrown, leaving the activity partly bound with some listeners already set.
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second unbind throws here instead of failing on the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is caught by the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views. The views themselves stay
    // in the layout.
    target.iconAvatarSet = null;
    target.layoutAvatar = null;
    target.imageAvatar = null;
    target.pivName = null;
    target.pivNick = null;
    target.pivSex = null;
    target.pivBirthday = null;
    target.pivPlace = null;
    target.pivSchool = null;
    target.pivGrades = null;
    target.iconWechat = null;
    target.tvWechat = null;
    target.btnBindWechat = null;
    target.layoutWechat = null;
    target.layoutQq = null;
    target.iconQq = null;
    target.tvQq = null;
    target.btnBindQq = null;
    target.iconWeibo = null;
    target.btnBindWeibo = null;
    target.layoutWeibo = null;
    target.tvWeibo = null;
    target.scrollview = null;
    target.pivEmail = null;
    target.layoutAll = null;

    // Removing each listener drops that listener's captured reference to the activity, and then
    // the stored view is released. The order of these pairs does not matter.
    layoutQqView.setOnClickListener(null);
    layoutQqView = null;
    layoutWechatView.setOnClickListener(null);
    layoutWechatView = null;
    layoutWeiboView.setOnClickListener(null);
    layoutWeiboView = null;
    btnBindQqView.setOnClickListener(null);
    btnBindQqView = null;
    btnBindWechatView.setOnClickListener(null);
    btnBindWechatView = null;
    btnBindWeiboView.setOnClickListener(null);
    btnBindWeiboView = null;
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    pivNameView.setOnClickListener(null);
    pivNameView = null;
    pivEmailView.setOnClickListener(null);
    pivEmailView = null;
    pivNickView.setOnClickListener(null);
    pivNickView = null;
    pivSexView.setOnClickListener(null);
    pivSexView = null;
    pivBirthdayView.setOnClickListener(null);
    pivBirthdayView = null;
    pivPlaceView.setOnClickListener(null);
    pivPlaceView = null;
    pivSchoolView.setOnClickListener(null);
    pivSchoolView = null;
    pivGradesView.setOnClickListener(null);
    pivGradesView = null;
  }
}
