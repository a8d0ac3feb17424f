/*
 * Binds MyBlackListAty's title bar, refresh layout and recycler view to views found by id, either
 * in the activity's decor view or in a given root. unbind clears those fields again.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyBlackListAty_ViewBinding implements Unbinder {
  private MyBlackListAty target;

  public MyBlackListAty_ViewBinding(MyBlackListAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBlackListAty_ViewBinding(MyBlackListAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBlackListAty target = this.target;
    // Clearing target first makes any second unbind throw, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
