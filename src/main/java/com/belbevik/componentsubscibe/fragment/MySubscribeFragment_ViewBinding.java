/*
 * Binds MySubscribeFragment's refreshLayout, bottomRv and group fields to the views with matching
 * ids under the given root, and sends clicks on the login button to btLogin. unbind reverses all
 * of this and can run only once.
 */
package com.belbevik.componentsubscibe.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.componentsubscibe.R;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MySubscribeFragment_ViewBinding implements Unbinder {
  private MySubscribeFragment target;

  private View btLoginView;

  @UiThread
  public MySubscribeFragment_ViewBinding(final MySubscribeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottomRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'bottomRv'", RecyclerViewAtViewPager2.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    View view;
    // The login button has no field of its own, so it is kept here to let unbind remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'btLogin'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribeFragment target = this.target;
    // target is cleared before the fields are reset, so a second unbind call throws instead of
    // working on a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.bottomRv = null;
    target.group = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
