package com.belbevik.core.js;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the progress bar and the X5 web view of LoadingX5WebView. The view binds itself,
 * so the inflated child must have been added before binding.
 */
public class LoadingX5WebView_ViewBinding implements Unbinder {
  private LoadingX5WebView target;

  @UiThread
  public LoadingX5WebView_ViewBinding(LoadingX5WebView target) {
    // The view is both the target and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public LoadingX5WebView_ViewBinding(LoadingX5WebView target, View source) {
    this.target = target;

    target.pbBar = Utils.findRequiredViewAsType(source, R.id.pbBar, "field 'pbBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingX5WebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbBar = null;
    target.webView = null;
  }
}
