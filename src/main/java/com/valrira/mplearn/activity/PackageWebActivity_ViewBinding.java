/*
 * Connects the WebView and top bar of PackageWebActivity to its fields by resource id and releases
 * them on unbind. The one-argument constructor searches the window's decor view, so the layout
 * must already be set. A second unbind throws IllegalStateException.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class PackageWebActivity_ViewBinding implements Unbinder {
  private PackageWebActivity target;

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topbar = null;
  }
}
