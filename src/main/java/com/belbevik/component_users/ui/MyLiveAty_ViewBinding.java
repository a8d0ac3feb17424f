/*
 * Binds MyLiveAty's title bar, indicator and pager fields to views found in a source view, and
 * wires the back button to imgBack through a debouncing listener. unbind nulls those fields and
 * detaches the listener. A binding can be released only once, because the cleared target makes a
 * second unbind throw IllegalStateException.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyLiveAty_ViewBinding implements Unbinder {
  private MyLiveAty target;

  private View imgBackView;

  @UiThread
  public MyLiveAty_ViewBinding(MyLiveAty target) {
    // The decor view spans the whole window, so every id is searched from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLiveAty_ViewBinding(final MyLiveAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and puts the
    // quoted field name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
    // This reference is the only way unbind can remove the click listener later.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveAty target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
