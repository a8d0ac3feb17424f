/*
 * Looks up three views of LiveReleaseFragment's layout by id and stores them in the fragment's
 * fields, then sets them back to null in unbind. The constructor needs the inflated view as
 * source. Each binding can be unbound once, because unbind clears target before it clears the
 * fields.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout, list and release button of LiveReleaseFragment.
 */
public class LiveReleaseFragment_ViewBinding implements Unbinder {
  private LiveReleaseFragment target;

  @UiThread
  public LiveReleaseFragment_ViewBinding(LiveReleaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another class. The
    // quoted field name only appears in that error.
    target.mLiveReleaseRefresh = Utils.findRequiredViewAsType(source, R.id.live_release_refresh, "field 'mLiveReleaseRefresh'", SmartRefreshLayout.class);
    target.mBTRecycle = Utils.findRequiredViewAsType(source, R.id.live_release_recycle, "field 'mBTRecycle'", RecyclerView.class);
    target.mBTRelease = Utils.findRequiredViewAsType(source, R.id.bt_release, "field 'mBTRelease'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReleaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveReleaseRefresh = null;
    target.mBTRecycle = null;
    target.mBTRelease = null;
  }
}
