/*
 * Connects MyFocusFansAty's annotated fields and back handler to real views. The constructor looks
 * up the indicator, pager and back button inside a source view and wires a debounced click to
 * imgBack. unbind clears the fields and the listener, and it works only once, because clearing
 * target makes a second call throw.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyFocusFansAty_ViewBinding implements Unbinder {
  private MyFocusFansAty target;

  private View imgBackView;

  @UiThread
  public MyFocusFansAty_ViewBinding(MyFocusFansAty target) {
    // With no source view given, every lookup searches the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFocusFansAty_ViewBinding(final MyFocusFansAty target, View source) {
    this.target = target;

    View view;
    // Throws at once if the id is missing or the view has another type; the quoted text names the
    // field in that error.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
    // Kept only so unbind can detach the listener, since the activity holds no field for this
    // button.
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
    MyFocusFansAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as released, so a repeat call fails the check above.
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
