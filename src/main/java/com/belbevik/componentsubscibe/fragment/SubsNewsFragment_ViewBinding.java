/*
 * Binds SubsNewsFragment's refreshLayout and recyclerView fields to the views with matching ids
 * under the given root. unbind sets both fields to null and throws IllegalStateException if it is
 * called a second time.
 */
package com.belbevik.componentsubscibe.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentsubscibe.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubsNewsFragment_ViewBinding implements Unbinder {
  private SubsNewsFragment target;

  @UiThread
  public SubsNewsFragment_ViewBinding(SubsNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or if the view has a different
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubsNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
