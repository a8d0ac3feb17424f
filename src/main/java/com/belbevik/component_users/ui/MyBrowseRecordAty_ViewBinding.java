/*
 * Binds MyBrowseRecordAty's three view fields by id and wires the txt_right view to its txtRight
 * method through a debouncing click listener. unbind undoes both the field binding and the click
 * wiring.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyBrowseRecordAty_ViewBinding implements Unbinder {
  private MyBrowseRecordAty target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View txtRightView;

  public MyBrowseRecordAty_ViewBinding(MyBrowseRecordAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBrowseRecordAty_ViewBinding(final MyBrowseRecordAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    txtRightView = view;
    // DebouncingOnClickListener drops a click that follows too closely on one it just accepted, so
    // a rapid double tap calls txtRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
  }

  @Override
  public void unbind() {
    MyBrowseRecordAty target = this.target;
    // Clearing target before the fields makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds through target.
    txtRightView.setOnClickListener(null);
    txtRightView = null;
  }
}
