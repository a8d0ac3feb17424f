package com.belbevik.component_live.vertical_live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and list of VerticalLiveListFragment; both are required.
 */
public class VerticalLiveListFragment_ViewBinding implements Unbinder {
  private VerticalLiveListFragment target;

  @UiThread
  public VerticalLiveListFragment_ViewBinding(VerticalLiveListFragment target, View source) {
    this.target = target;

    target.mSmart = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalLiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmart = null;
    target.mRecycle = null;
  }
}
