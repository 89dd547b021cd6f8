/*
 * Assigns OrderMessageActivity's view fields from a root view and routes clicks on btn_delete and
 * btn_readed to the activity's onClick. unbind clears them again. The one-argument constructor
 * uses the window's decor view as the root. Every lookup is a required one, so a missing id throws
 * during binding with a message that names the field.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mplearn.R;
import com.valrira.mplearn.view.SwipeMenuRecyclerView;
import com.valrira.mplearn.view.TopBar;

/**
 * Binds OrderMessageActivity's views and sends clicks on the delete and mark-read buttons to its
 * onClick handler.
 */
public class OrderMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private OrderMessageActivity target;

  /**
   * The two button views are kept so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View btnDeleteView;

  private View btnReadedView;

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMessageActivity_ViewBinding(final OrderMessageActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself on
    // the main thread, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // center is bound as a plain View, with no cast.
    target.center = Utils.findRequiredView(source, R.id.center, "field 'center'");
    view = Utils.findRequiredView(source, R.id.btn_readed, "field 'btnReaded' and method 'onClick'");
    target.btnReaded = Utils.castView(view, R.id.btn_readed, "field 'btnReaded'", Button.class);
    btnReadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
    // The field name differs from its id, can_content_view.
    target.menuRecyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'menuRecyclerViewMessage'", SwipeMenuRecyclerView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.btnDelete = null;
    target.center = null;
    target.btnReaded = null;
    target.ivNoData = null;
    target.rlNoData = null;
    target.crlRefresh = null;
    target.layoutBtn = null;
    target.menuRecyclerViewMessage = null;
    target.cbAll = null;

    // Removing the listeners means the buttons no longer hold a reference to the activity through
    // the anonymous handlers.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnReadedView.setOnClickListener(null);
    btnReadedView = null;
  }
}
