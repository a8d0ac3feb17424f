/*
 * Binds MyCardTicketAty's title bar, tab indicator and ViewPager2 from the decor view or a given
 * root, and nulls them in unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the title bar, indicator and pager of MyCardTicketAty.
 */
public class MyCardTicketAty_ViewBinding implements Unbinder {
  private MyCardTicketAty target;

  @UiThread
  public MyCardTicketAty_ViewBinding(MyCardTicketAty target) {
    // The decor view holds the content layout only after setContentView, so creating this binding
    // earlier makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardTicketAty_ViewBinding(MyCardTicketAty target, View source) {
    this.target = target;

    // Each id must exist in the layout with the stated class, or the constructor throws naming the
    // field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardTicketAty target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
