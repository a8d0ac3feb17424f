/*
 * Connects SingleShortVideoFragment's refreshLayout and recyclerView fields to views found by id
 * in the given root, and sets them back to null on unbind. Each lookup throws an exception naming
 * the field if the view is missing or has another type.
 */
package com.belbevik.component_short_videos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SingleShortVideoFragment_ViewBinding implements Unbinder {
  private SingleShortVideoFragment target;

  @UiThread
  public SingleShortVideoFragment_ViewBinding(SingleShortVideoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleShortVideoFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
