/*
 * Finds the recycler and refresh views by id inside the given root and stores them in the
 * fragment's fields; unbind nulls those fields and this binder's own reference.
 */
package com.belbevik.core.fgm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the list and refresh layout of ArticleTabFragment.
 */
public class ArticleTabFragment_ViewBinding implements Unbinder {
  private ArticleTabFragment target;

  @UiThread
  public ArticleTabFragment_ViewBinding(ArticleTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view has a different
    // class, so the layout must hold both ids with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleTabFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its views after unbinding.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
