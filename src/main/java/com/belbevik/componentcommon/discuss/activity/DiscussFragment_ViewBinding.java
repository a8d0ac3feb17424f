/*
 * Wires a DiscussFragment's view fields to the views of its inflated layout, and releases them
 * again. The constructor looks up each view by resource id in the given root view and assigns it
 * to the matching fragment field. unbind later nulls those same fields. The constructor needs the
 * layout to exist already, and unbind may run only once.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentcommon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscussFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private DiscussFragment target;

  public DiscussFragment_ViewBinding(DiscussFragment target, View source) {
    this.target = target;

    // Every lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent
    // from source or the view is not of the given class, and the quoted field description appears
    // in that error message.
    target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.discuss_head_common, "field 'layoutCommon'", RelativeLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.discuss_head_layout, "field 'layoutHead'", RelativeLayout.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.discuss_head_text, "field 'textNumber'", TextView.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.discuss_head_close, "field 'imageClose'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discuss_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.discuss_pinglun_edit, "field 'editText'", TextView.class);
    target.commentExpandableListView = Utils.findRequiredViewAsType(source, R.id.discuss_commentexpandalelistview, "field 'commentExpandableListView'", ExpandableListView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imageRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.headPingLun = Utils.findRequiredViewAsType(source, R.id.discuss_head_pinglun, "field 'headPingLun'", LinearLayout.class);
    target.bottomPingLun = Utils.findRequiredViewAsType(source, R.id.discuss_text_layout, "field 'bottomPingLun'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscussFragment target = this.target;
    // A second unbind finds target already null and fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its fragment reference while the fields are
    // nulled through the local copy.
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without holding on to
    // the old views.
    target.layoutCommon = null;
    target.layoutHead = null;
    target.textNumber = null;
    target.imageClose = null;
    target.smartRefreshLayout = null;
    target.editText = null;
    target.commentExpandableListView = null;
    target.imageLeft = null;
    target.imageRight = null;
    target.tvTitle = null;
    target.headPingLun = null;
    target.bottomPingLun = null;
  }
}
