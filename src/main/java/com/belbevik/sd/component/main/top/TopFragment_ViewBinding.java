/*
 * Fills a TopFragment's view fields using ButterKnife. The constructor looks up six views by id
 * under the given root, casts each to its field's type and assigns it. unbind sets those fields
 * back to null. Create the binding only after the fragment's layout has been inflated, and call
 * unbind just once, because a second call throws.
 */
package com.belbevik.sd.component.main.top;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.sd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopFragment_ViewBinding implements Unbinder {
  private TopFragment target;

  public TopFragment_ViewBinding(TopFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headList = Utils.findRequiredViewAsType(source, R.id.top_headlist, "field 'headList'", RecyclerViewAtViewPager2.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.top_framelayout, "field 'frameLayout'", FrameLayout.class);
    target.layoutGradient = Utils.findRequiredViewAsType(source, R.id.layout_gradient, "field 'layoutGradient'", GradientView.class);
  }

  @Override
  public void unbind() {
    TopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before touching the fields makes any repeated unbind fail at the
    // null check above.
    this.target = null;

    target.parentLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.headList = null;
    target.frameLayout = null;
    target.layoutGradient = null;
  }
}
