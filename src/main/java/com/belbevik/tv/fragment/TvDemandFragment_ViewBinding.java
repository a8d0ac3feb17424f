/*
 * Fills TvDemandFragment's refreshLayout and recyclerView from the inflated view, and nulls them
 * again in unbind. No click handlers are bound, so unbind only clears fields.
 */
package com.belbevik.tv.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and list that TvDemandFragment annotates. Each lookup throws if the
 * layout lacks the id.
 */
public class TvDemandFragment_ViewBinding implements Unbinder {
  private TvDemandFragment target;

  public TvDemandFragment_ViewBinding(TvDemandFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has the wrong class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TvDemandFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
