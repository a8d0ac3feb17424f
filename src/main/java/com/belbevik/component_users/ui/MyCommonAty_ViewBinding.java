/*
 * Connects MyCommonAty's annotated fields and click methods to views in its layout and undoes that
 * on unbind. The constructor looks up each view by id and fails if a required one is absent. It
 * keeps the clickable views so unbind can detach their listeners and null the activity's fields.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCommonAty_ViewBinding implements Unbinder {
  private MyCommonAty target;

  private View imgMoreView;

  private View imgBackView;

  @UiThread
  public MyCommonAty_ViewBinding(MyCommonAty target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommonAty_ViewBinding(final MyCommonAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'imgMore'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgMore();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    // img_back has no field and only its click is bound, so the view is kept just to clear its
    // listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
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
    MyCommonAty target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMore = null;
    target.indicator = null;
    target.viewPager = null;

    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
