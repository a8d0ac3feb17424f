/*
 * Binds the fragment layout's seven views to the matching PaikeFragment fields by resource id, and
 * clears them again. The constructor looks up each view, checking that it exists and has the
 * expected type. unbind nulls the same seven fields and drops the target. A second unbind throws
 * IllegalStateException, so it must be called once per binding.
 */
package com.belbevik.componentothers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentothers.R;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PaikeFragment_ViewBinding implements Unbinder {
  private PaikeFragment target;

  public PaikeFragment_ViewBinding(PaikeFragment target, View view) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the view or
    // the view has another type.
    target.imageLeft = Utils.findRequiredViewAsType(view, R.id.img_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(view, R.id.img_right, "field 'imageRight'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.imageIwill = Utils.findRequiredViewAsType(view, R.id.paike_iwill, "field 'imageIwill'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.paike_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.paike_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(view, R.id.paike_commonemptyview, "field 'commonEmptyView'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    PaikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the
    // IllegalStateException above.
    this.target = null;

    target.imageLeft = null;
    target.imageRight = null;
    target.textTitle = null;
    target.imageIwill = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.commonEmptyView = null;
  }
}
