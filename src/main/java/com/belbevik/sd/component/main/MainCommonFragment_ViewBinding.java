/*
 * Finds the title bar in the given view and assigns it to MainCommonFragment.titleBar. unbind
 * clears that field and the stored target.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

/**
 * Binds the title bar of MainCommonFragment.
 */
public class MainCommonFragment_ViewBinding implements Unbinder {
  private MainCommonFragment target;

  @UiThread
  public MainCommonFragment_ViewBinding(MainCommonFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCommonFragment target = this.target;
    // After the first unbind, target is null, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
