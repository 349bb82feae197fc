/*
 * Binds WebDisActivity's top bar and WebView by id, from the activity's decor view or a given
 * root, and clears both fields again on unbind.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.TopBar;

public class WebDisActivity_ViewBinding implements Unbinder {
  private WebDisActivity target;

  @UiThread
  public WebDisActivity_ViewBinding(WebDisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDisActivity_ViewBinding(WebDisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDisActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webView = null;
  }
}
