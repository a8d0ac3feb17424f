/*
 * Fills MyQuestionAty's title bar, indicator and pager fields from views inside a source view, and
 * clears them on unbind. No click handlers are bound here. A second unbind throws because the
 * first one sets target to null.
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

public class MyQuestionAty_ViewBinding implements Unbinder {
  private MyQuestionAty target;

  @UiThread
  public MyQuestionAty_ViewBinding(MyQuestionAty target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionAty_ViewBinding(MyQuestionAty target, View source) {
    this.target = target;

    // Each lookup throws right away if the view is missing or has the wrong type, naming the field
    // in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.myquestion_magic, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.myquestion_viewPager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind fail the check above.
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager2 = null;
  }
}
