/*
 * Binds an UrlFragment's web view, bottom layout and forward and back buttons from its root view
 * with ButterKnife. Button clicks are routed to the fragment's ivForward and ivBack methods.
 * unbind may be called once; it clears the fragment fields and the click listeners.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.sd.R;

public class UrlFragment_ViewBinding implements Unbinder {
  private UrlFragment target;

  private View ivForwardView;

  private View ivBackView;

  @UiThread
  public UrlFragment_ViewBinding(final UrlFragment target, View source) {
    this.target = target;

    // Each required lookup carries the quoted field name for the error raised when the id is
    // absent from the layout.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", LoadingX5WebView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'ivForward' and method 'ivForward'");
    target.ivForward = Utils.castView(view, R.id.iv_forward, "field 'ivForward'", ImageView.class);
    ivForwardView = view;
    // The debouncing listener drops a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivForward();
      }
    });
    // The back button is wired only to a method, so no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlFragment target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.layoutBottom = null;
    target.ivForward = null;

    // Listeners are removed so the views no longer reference the fragment.
    ivForwardView.setOnClickListener(null);
    ivForwardView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
