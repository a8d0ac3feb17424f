/*
 * Connects the img_back click in ArticleTabActivity to imgBack through a
 * DebouncingOnClickListener. The one-argument constructor searches the window's decor view. unbind
 * detaches the listener and throws if it is called a second time.
 */
package com.belbevik.core;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ArticleTabActivity_ViewBinding implements Unbinder {
  private ArticleTabActivity target;

  private View imgBackView;

  @UiThread
  public ArticleTabActivity_ViewBinding(ArticleTabActivity target) {
    // The decor view is used as the search root, so img_back can be found anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleTabActivity_ViewBinding(final ArticleTabActivity target, View source) {
    this.target = target;

    View view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed so that the view no longer holds a reference to the activity after
    // unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
