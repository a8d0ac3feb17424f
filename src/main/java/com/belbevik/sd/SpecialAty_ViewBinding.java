/*
 * Connects SpecialAty's back button. The constructor looks up img_back in the given view (the
 * window's decor view by default), casts it into imgBack and forwards debounced clicks to
 * imgBack(). unbind clears the field and the click listener and nulls target, so a second unbind
 * throws IllegalStateException.
 */
package com.belbevik.sd;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpecialAty_ViewBinding implements Unbinder {
  private SpecialAty target;

  private View view7c1;

  @UiThread
  public SpecialAty_ViewBinding(SpecialAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialAty_ViewBinding(final SpecialAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'imgBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7c1 = view;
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
    SpecialAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;

    // The listener holds the activity, so clearing it drops that reference from the view.
    view7c1.setOnClickListener(null);
    view7c1 = null;
  }
}
