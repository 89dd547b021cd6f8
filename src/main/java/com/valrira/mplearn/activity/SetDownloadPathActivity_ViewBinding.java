/*
 * Finds SetDownloadPathActivity's top bar and storage list in a root view and stores them on the
 * activity; unbind nulls both fields, and a second unbind throws. With only the activity given,
 * the window's decor view is the root, so the content layout must be set first.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.TopBar;

public class SetDownloadPathActivity_ViewBinding implements Unbinder {
  private SetDownloadPathActivity target;

  @UiThread
  public SetDownloadPathActivity_ViewBinding(SetDownloadPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDownloadPathActivity_ViewBinding(SetDownloadPathActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.listViewStorage = Utils.findRequiredViewAsType(source, R.id.listView_storage, "field 'listViewStorage'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDownloadPathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.listViewStorage = null;
  }
}
