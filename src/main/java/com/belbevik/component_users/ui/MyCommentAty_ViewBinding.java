/*
 * Binds MyCommentAty's recycler view, refresh layout and title bar from the decor view or a given
 * root, and nulls them in unbind.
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
 * Binds the list, refresh layout and title bar of MyCommentAty.
 */
public class MyCommentAty_ViewBinding implements Unbinder {
  private MyCommentAty target;

  @UiThread
  public MyCommentAty_ViewBinding(MyCommentAty target) {
    // Must run after the content view is set, because the decor view is searched for all three
    // required ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentAty_ViewBinding(MyCommentAty target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws, with the quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // @BindView(5776) on titleBar, the same literal MyCollectAty uses for its
    // title bar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAty target = this.target;
    // Throws on a second unbind, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleBar = null;
  }
}
