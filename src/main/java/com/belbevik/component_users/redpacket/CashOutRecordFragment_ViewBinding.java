/*
 * Writes CashOutRecordFragment's refresh layout and recycler view, found in the inflated fragment
 * view, into its fields, and nulls them again on unbind.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and list of CashOutRecordFragment.
 */
public class CashOutRecordFragment_ViewBinding implements Unbinder {
  private CashOutRecordFragment target;

  @UiThread
  public CashOutRecordFragment_ViewBinding(CashOutRecordFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
