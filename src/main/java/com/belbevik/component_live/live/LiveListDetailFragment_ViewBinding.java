/*
 * Butter Knife binding for `LiveListDetailFragment`. The constructor fills `mSmart` with the
 * `SmartRefreshLayout` and `mRecycle` with the `RecyclerView` from the inflated view. `unbind`
 * drops both references and its own target, so a second `unbind` throws `IllegalStateException`.
 */
package com.belbevik.component_live.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and list of LiveListDetailFragment.
 */
public class LiveListDetailFragment_ViewBinding implements Unbinder {
  private LiveListDetailFragment target;

  @UiThread
  public LiveListDetailFragment_ViewBinding(LiveListDetailFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another class throws at bind time
    // rather than leaving a null field.
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.live_fragment_detail_smart, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.live_fragment_detail_recycle, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmart = null;
    target.mRecycle = null;
  }
}
