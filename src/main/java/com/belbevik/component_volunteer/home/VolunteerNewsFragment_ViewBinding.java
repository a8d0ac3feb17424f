/*
 * Attaches the nine views of a VolunteerNewsFragment to its fields, and later detaches them. The
 * constructor resolves each id under source with Utils.findRequiredViewAsType. A missing id or a
 * mismatched view type throws an IllegalStateException that names the field. unbind nulls those
 * same nine fields and the target, and a second call throws.
 */
package com.belbevik.component_volunteer.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.view.VolunEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VolunteerNewsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on that.
   */
  private VolunteerNewsFragment target;

  public VolunteerNewsFragment_ViewBinding(VolunteerNewsFragment target, View source) {
    this.target = target;

    // Every lookup must succeed before initView runs, since initView dereferences these fields
    // without null checks.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'newsLayout'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.news_headlayout, "field 'radioGroup'", RadioGroup.class);
    target.btnQuanshi = Utils.findRequiredViewAsType(source, R.id.news_head_quanshi, "field 'btnQuanshi'", RadioButton.class);
    target.btn20 = Utils.findRequiredViewAsType(source, R.id.news_head_20, "field 'btn20'", RadioButton.class);
    target.btn10 = Utils.findRequiredViewAsType(source, R.id.news_head_10, "field 'btn10'", RadioButton.class);
    target.btn5 = Utils.findRequiredViewAsType(source, R.id.news_head_5, "field 'btn5'", RadioButton.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.news_commonemptyview, "field 'commonEmptyView'", VolunEmptyView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VolunteerNewsFragment target = this.target;
    // Calling unbind twice fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the destroyed view tree.
    target.recyclerView = null;
    target.newsLayout = null;
    target.radioGroup = null;
    target.btnQuanshi = null;
    target.btn20 = null;
    target.btn10 = null;
    target.btn5 = null;
    target.commonEmptyView = null;
    target.refreshLayout = null;
  }
}
