/*
 * Connects PoliticsFragment's back image, tab indicator and pager fields to views under the given
 * root, and nulls them on unbind. findRequiredViewAsType throws when an id is missing or the view
 * has another type, so a layout mismatch shows up at bind time.
 */
package com.belbevik.sd.component.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PoliticsFragment_ViewBinding implements Unbinder {
  private PoliticsFragment target;

  @UiThread
  public PoliticsFragment_ViewBinding(PoliticsFragment target, View source) {
    this.target = target;

    // These R ids must name the same views as the R2 ids on the fragment's @BindView fields.
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.politics_left, "field 'imageLeft'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.politics_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.politics_viewPager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of repeating.
    this.target = null;

    target.imageLeft = null;
    target.magicIndicator = null;
    target.viewPager2 = null;
  }
}
