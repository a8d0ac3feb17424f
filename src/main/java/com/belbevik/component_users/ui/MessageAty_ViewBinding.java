/*
 * Binds MessageAty's tab indicator and ViewPager2 into its fields, from either the window's decor
 * view or a given root, and nulls both on unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the indicator and pager of MessageAty.
 */
public class MessageAty_ViewBinding implements Unbinder {
  private MessageAty target;

  @UiThread
  public MessageAty_ViewBinding(MessageAty target) {
    // Searching the decor view only works once setContentView has run; before that the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAty_ViewBinding(MessageAty target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
