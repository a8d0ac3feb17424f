/*
 * Binds the web view and title bar of a VolunteerUrlFragment from its inflated view, and clears
 * both again on unbind.
 */
package com.belbevik.component_volunteer.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.view.TitleBar;

public class VolunteerUrlFragment_ViewBinding implements Unbinder {
  private VolunteerUrlFragment target;

  @UiThread
  public VolunteerUrlFragment_ViewBinding(VolunteerUrlFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", LoadingX5WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerUrlFragment target = this.target;
    // unbind may run only once per binding; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.titleBar = null;
  }
}
