/*
 * Binds TitleBar fields to views found under a source view, and routes taps on the back image to
 * TitleBar.imgBack() through a debouncing listener. It is built once the views exist. unbind()
 * nulls every field and removes that listener, and a second call throws.
 */
package com.belbevik.core.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.R;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  private View imgBackView;

  @UiThread
  public TitleBar_ViewBinding(TitleBar target) {
    // Uses the target itself as the source, so views are looked up in the TitleBar's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public TitleBar_ViewBinding(TitleBar target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, with a
    // message naming the field.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'backLayout'", ConstraintLayout.class);
    target.txtMiddleTitle = Utils.findRequiredViewAsType(source, R.id.txt_middle_title, "field 'txtMiddleTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'imgBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The view is kept because unbind nulls target.imgBack and still needs it to clear the click
    // listener.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.title_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.backLayout = null;
    target.txtMiddleTitle = null;
    target.imgBack = null;
    target.imgRight = null;
    target.txtRight = null;
    target.viewLine = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
