/*
 * Binds WebviewNotitleActivity's webView field to the view with id webView in the given source,
 * failing if it is absent; unbind clears the field, and calling it twice throws
 * IllegalStateException.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class WebviewNotitleActivity_ViewBinding implements Unbinder {
  public WebviewNotitleActivity target;

  @UiThread
  public WebviewNotitleActivity_ViewBinding(WebviewNotitleActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewNotitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
