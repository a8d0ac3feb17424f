/*
 * Binds six views of ArticleIndicatorFragment by id into its fields, using Butter Knife's
 * required-view lookup. Each lookup throws if the source view lacks the id or the view has another
 * type, and the error names the field. unbind sets those same six fields and the stored target
 * back to null. The binding can be cleared only once.
 */
package com.belbevik.core;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ArticleIndicatorFragment_ViewBinding implements Unbinder {
  private ArticleIndicatorFragment target;

  @UiThread
  public ArticleIndicatorFragment_ViewBinding(ArticleIndicatorFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", CoordinatorLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewAtViewPager2.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleIndicatorFragment target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so that a repeated call fails at the null check
    // above.
    this.target = null;

    target.titleBar = null;
    target.layoutContent = null;
    target.toolbarLayout = null;
    target.recyclerView = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
