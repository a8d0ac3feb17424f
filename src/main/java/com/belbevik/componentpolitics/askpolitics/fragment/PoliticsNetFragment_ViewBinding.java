/*
 * Binds the four views PoliticsNetFragment marks with @BindView. The constructor looks each one up
 * in source by id and assigns it to the fragment field, and unbind clears those fields again.
 */
package com.belbevik.componentpolitics.askpolitics.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentpolitics.R;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PoliticsNetFragment_ViewBinding implements Unbinder {
  private PoliticsNetFragment target;

  public PoliticsNetFragment_ViewBinding(PoliticsNetFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change shows up here.
    target.imageRelease = Utils.findRequiredViewAsType(source, R.id.politics_net_release, "field 'imageRelease'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.politics_net_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.politics_net_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.politics_commonemptyview, "field 'commonEmptyView'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    PoliticsNetFragment target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so this binding
    // cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRelease = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.commonEmptyView = null;
  }
}
