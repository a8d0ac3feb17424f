/*
 * Binds the title bar and web view of MyIntegralAty, either from an explicit root or from the
 * activity's window, and releases them in unbind.
 */
package com.belbevik.component_users;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.view.TitleBar;

/**
 * Binds the title bar and the web view of MyIntegralAty.
 */
public class MyIntegralAty_ViewBinding implements Unbinder {
  private MyIntegralAty target;

  @UiThread
  public MyIntegralAty_ViewBinding(MyIntegralAty target) {
    // The decor view is the root of the whole window, so this form finds the views only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralAty_ViewBinding(MyIntegralAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LoadingX5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
