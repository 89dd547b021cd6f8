/*
 * Binds WebDisActivity's top bar, web view and share-guide image by id and clears them on unbind.
 * The field names differ from the ids: topbar comes from R.id.tb and webView from R.id.wv.
 */
package com.valrira.mplearn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.TopBar;

public class WebDisActivity_ViewBinding implements Unbinder {
  private WebDisActivity target;

  @UiThread
  public WebDisActivity_ViewBinding(WebDisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDisActivity_ViewBinding(WebDisActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, if the layout lacks the id or the view is of
    // another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.ivGuideShare = Utils.findRequiredViewAsType(source, R.id.iv_guide_share, "field 'ivGuideShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDisActivity target = this.target;
    // Unbinding twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webView = null;
    target.ivGuideShare = null;
  }
}
