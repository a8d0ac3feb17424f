/*
 * Finds GovFragment's pager and indicator in the given view and assigns them to the fragment's
 * fields. unbind clears those fields and the stored target.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the pager and indicator of GovFragment.
 */
public class GovFragment_ViewBinding implements Unbinder {
  private GovFragment target;

  @UiThread
  public GovFragment_ViewBinding(GovFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view or has a different type, so
    // the layout must contain both ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subsIndicator, "field 'subsIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.subsIndicator = null;
  }
}
