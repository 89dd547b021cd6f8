/*
 * Binds the TopBar and WebView of a LoadAssetHtmlActivity from a source view, looking them up by
 * the ids tb and wv, and nulls both fields on unbind. Both lookups are required, so a missing id
 * or a wrong type throws.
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

public class LoadAssetHtmlActivity_ViewBinding implements Unbinder {
  private LoadAssetHtmlActivity target;

  @UiThread
  public LoadAssetHtmlActivity_ViewBinding(LoadAssetHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadAssetHtmlActivity_ViewBinding(LoadAssetHtmlActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadAssetHtmlActivity target = this.target;
    // A second unbind throws, because the stored target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webView = null;
  }
}
