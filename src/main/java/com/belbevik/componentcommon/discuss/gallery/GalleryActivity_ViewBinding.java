/*
 * Wires GalleryActivity's views: the constructor finds the pager and back button under a root view
 * and routes back clicks to goBack, and unbind drops those references.
 */
package com.belbevik.componentcommon.discuss.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.componentcommon.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View view2131493139;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Searches both ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, and the message names the field or
    // method the view was meant for.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gallery_viewpager, "field 'viewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'goBack'");
    view2131493139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    view2131493139.setOnClickListener(null);
    view2131493139 = null;
  }
}
