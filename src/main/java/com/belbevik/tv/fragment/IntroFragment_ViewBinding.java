/*
 * Assigns IntroFragment's two text views from the given root by id; unbind throws on a second call
 * and otherwise clears the target and both fields.
 */
package com.belbevik.tv.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.tv.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not a TextView.
    target.introOne = Utils.findRequiredViewAsType(source, R.id.intro_one, "field 'introOne'", TextView.class);
    target.introTwo = Utils.findRequiredViewAsType(source, R.id.intro_two, "field 'introTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introOne = null;
    target.introTwo = null;
  }
}
