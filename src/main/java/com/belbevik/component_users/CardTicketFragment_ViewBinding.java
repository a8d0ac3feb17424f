/*
 * Connects CardTicketFragment's refresh layout, list and radio-header fields to views found by id
 * in the given root, and sets all five back to null on unbind. Each lookup throws an exception
 * naming the field if the view is missing or has another type, so the layout must contain all five
 * ids.
 */
package com.belbevik.component_users;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CardTicketFragment_ViewBinding implements Unbinder {
  private CardTicketFragment target;

  @UiThread
  public CardTicketFragment_ViewBinding(CardTicketFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.radioGroupHead = Utils.findRequiredViewAsType(source, R.id.fragment_card_ticket_headlayout, "field 'radioGroupHead'", RadioGroup.class);
    target.radioButtonNoUsed = Utils.findRequiredViewAsType(source, R.id.fragment_card_ticket_noused, "field 'radioButtonNoUsed'", RadioButton.class);
    target.radioButtonUsed = Utils.findRequiredViewAsType(source, R.id.fragment_card_ticket_used, "field 'radioButtonUsed'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTicketFragment target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these view fields are null, and any later use of them in the fragment throws a
    // NullPointerException.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.radioGroupHead = null;
    target.radioButtonNoUsed = null;
    target.radioButtonUsed = null;
  }
}
