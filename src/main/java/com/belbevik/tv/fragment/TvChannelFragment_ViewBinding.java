/*
 * Looks up the fragment's two lists and its refresh layout by resource id, failing if any is
 * missing, and nulls them in unbind; because unbind clears its own target first, a second call
 * throws instead of touching the fragment again.
 */
package com.belbevik.tv.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TvChannelFragment_ViewBinding implements Unbinder {
  private TvChannelFragment target;

  public TvChannelFragment_ViewBinding(TvChannelFragment target, View source) {
    this.target = target;

    target.channelView = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channelView'", RecyclerView.class);
    target.programView = Utils.findRequiredViewAsType(source, R.id.program_view, "field 'programView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TvChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelView = null;
    target.programView = null;
    target.refreshLayout = null;
  }
}
