/*
 * Binds MyCollectAty's refresh layout, recycler view and title bar from the decor view or a given
 * root, and releases them in unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout, list and title bar of MyCollectAty.
 */
public class MyCollectAty_ViewBinding implements Unbinder {
  private MyCollectAty target;

  @UiThread
  public MyCollectAty_ViewBinding(MyCollectAty target) {
    // Relies on the content view already being set, since all three lookups are required and they
    // search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectAty_ViewBinding(MyCollectAty target, View source) {
    this.target = target;

    // Uses the snake_case ids refresh_layout and recycler_view; a layout without them makes this
    // constructor throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // @BindView(5776) on titleBar: the title bar id of aty_my_collect.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectAty target = this.target;
    // Guards against a double unbind, because target becomes null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
