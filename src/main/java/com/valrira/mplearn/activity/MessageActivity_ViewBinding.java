/*
 * Binds MessageActivity's views and click handling through ButterKnife's Unbinder contract. The
 * constructor finds each required view by id, assigns it to the activity's fields and attaches
 * listeners, and unbind later reverses this. Four views (the select-all check box, the read and
 * delete buttons and the button layout) all send clicks to the same target.onClick, so that method
 * must tell them apart by view id. The constructor must run before the activity uses these fields,
 * and unbind may run only once.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mplearn.R;
import com.valrira.mplearn.view.SwipeMenuRecyclerView;
import com.valrira.mplearn.view.TopBar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Each clickable view is also held here so that unbind can detach its listener after it has
   * already nulled the activity's own fields.
   */
  private View cbAllView;

  private View btnReadedView;

  private View btnDeleteView;

  private View layoutBtnView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change fails here, at binding time.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvMessage'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onClick'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // dispatched, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_readed, "field 'btnReaded' and method 'onClick'");
    target.btnReaded = Utils.castView(view, R.id.btn_readed, "field 'btnReaded'", Button.class);
    btnReadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound without a listener, so its description names only the field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn' and method 'onClick'");
    target.layoutBtn = Utils.castView(view, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
    layoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityMessage = Utils.findRequiredViewAsType(source, R.id.activity_message, "field 'activityMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.crlRefresh = null;
    target.rvMessage = null;
    target.cbAll = null;
    target.btnReaded = null;
    target.btnDelete = null;
    target.view = null;
    target.layoutBtn = null;
    target.activityMessage = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping it reachable.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    btnReadedView.setOnClickListener(null);
    btnReadedView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    layoutBtnView.setOnClickListener(null);
    layoutBtnView = null;
  }
}
