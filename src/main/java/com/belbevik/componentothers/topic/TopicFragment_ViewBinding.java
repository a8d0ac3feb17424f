/*
 * Connects TopicFragment's view fields to views in its inflated layout and later clears them. The
 * constructor looks up eight ids in the source view and assigns each to the matching field. unbind
 * nulls every field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.belbevik.componentothers.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentothers.R;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the id is missing or has another type, so every
    // id must exist in the layout the fragment inflates.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'layoutTitle'", RelativeLayout.class);
    target.imageRelease = Utils.findRequiredViewAsType(source, R.id.topic_release, "field 'imageRelease'", ImageView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imageRight'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.topic_commonemptyview, "field 'commonEmptyView'", CommonEmptyView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.topic_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches any repeat call.
    this.target = null;

    target.layoutTitle = null;
    target.imageRelease = null;
    target.imageLeft = null;
    target.imageRight = null;
    target.textTitle = null;
    target.commonEmptyView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
