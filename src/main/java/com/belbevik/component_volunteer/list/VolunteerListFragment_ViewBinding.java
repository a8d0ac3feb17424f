/*
 * Binds the fragment's four view fields to views found by ID under the given root and sends clicks
 * on the search view to toSearch through a debouncing listener. unbind clears those fields and the
 * listener, and may run only once.
 */
package com.belbevik.component_volunteer.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VolunteerListFragment_ViewBinding implements Unbinder {
  private VolunteerListFragment target;

  /**
   * Kept so unbind can detach the click listener from the search view.
   */
  private View view1263;

  @UiThread
  public VolunteerListFragment_ViewBinding(final VolunteerListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is absent or the view has another type, naming the
    // field in its message.
    target.listTitleTv = Utils.findRequiredViewAsType(source, R.id.list_title_tv, "field 'listTitleTv'", TextView.class);
    target.listSelectRv = Utils.findRequiredViewAsType(source, R.id.list_select_rv, "field 'listSelectRv'", RecyclerView.class);
    target.listRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refreshLayout, "field 'listRefreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_search, "method 'toSearch'");
    view1263 = view;
    // The debouncing listener lets one tap through and drops repeats that come before it
    // re-enables, so a quick double tap opens the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the null check above instead of touching released
    // views.
    this.target = null;

    target.listTitleTv = null;
    target.listSelectRv = null;
    target.listRefreshLayout = null;
    target.listRv = null;

    view1263.setOnClickListener(null);
    view1263 = null;
  }
}
