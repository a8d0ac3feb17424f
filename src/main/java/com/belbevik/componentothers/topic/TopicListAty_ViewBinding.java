/*
 * Finds the five views a TopicListAty needs inside a root view, assigns them to the activity's
 * fields, and later sets those fields back to null on unbind.
 */
package com.belbevik.componentothers.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentothers.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicListAty_ViewBinding implements Unbinder {
  private TopicListAty target;

  public TopicListAty_ViewBinding(TopicListAty target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public TopicListAty_ViewBinding(TopicListAty target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has another view type, and the quoted
    // field name goes into that error message.
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imageRight'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicListAty target = this.target;
    // Because target is nulled on the first call, a second unbind is rejected with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLeft = null;
    target.imageRight = null;
    target.textTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
