/*
 * Fills ShortVideoFrag's indicator and viewPager fields from the inflated view by id and type,
 * failing at construction if either view is missing or of another type; unbind sets both fields
 * back to null.
 */
package com.belbevik.sd.component.main.shortvideo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShortVideoFrag_ViewBinding implements Unbinder {
  private ShortVideoFrag target;

  @UiThread
  public ShortVideoFrag_ViewBinding(ShortVideoFrag target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoFrag target = this.target;
    // unbind may run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
