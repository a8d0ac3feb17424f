/*
 * Connects `EducationAty`'s view fields and its search-icon click to views found under a root
 * view, and releases them again. The constructor must run before the activity touches those
 * fields. `unbind` clears the fields and the click listener, and works only once.
 */
package com.belbevik.componentcommon.discuss.education;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.componentcommon.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EducationAty_ViewBinding implements Unbinder {
  private EducationAty target;

  private View imgRightView;

  /**
   * Uses the window's decor view as the root, so every view in the activity's layout can be found.
   */
  @UiThread
  public EducationAty_ViewBinding(EducationAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationAty_ViewBinding(final EducationAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.titleRv = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'titleRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'itemRv'", RecyclerView.class);
    View view;
    // Keeps the icon view so `unbind` can detach its listener later; the debouncing listener drops
    // quick repeated clicks.
    view = Utils.findRequiredView(source, R.id.img_right, "method 'jump2Search'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump2Search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationAty target = this.target;
    // A second call fails here, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleRv = null;
    target.refreshLayout = null;
    target.itemRv = null;

    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
