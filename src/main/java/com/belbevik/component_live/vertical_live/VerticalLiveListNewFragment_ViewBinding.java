/*
 * ButterKnife binding for VerticalLiveListNewFragment. The constructor finds the refresh layout
 * and recycler view under the given root view and stores them in the fragment's fields, and unbind
 * clears those fields again.
 */
package com.belbevik.component_live.vertical_live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VerticalLiveListNewFragment_ViewBinding implements Unbinder {
  private VerticalLiveListNewFragment target;

  @UiThread
  public VerticalLiveListNewFragment_ViewBinding(VerticalLiveListNewFragment target, View source) {
    this.target = target;

    // Throws if the view id is absent or of another type; the quoted field name goes into the
    // error message.
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalLiveListNewFragment target = this.target;
    // Clearing target first means a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmart = null;
    target.mRecycle = null;
  }
}
