/*
 * Assigns the fragment's view fields from views found under the given root and sets them back to
 * null on unbind. Each lookup is required, so a missing id or a view of another type throws,
 * naming the field in the message.
 */
package com.belbevik.componentpolitics.askpolitics.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentpolitics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MediaRankFragment_ViewBinding implements Unbinder {
  private MediaRankFragment target;

  @UiThread
  public MediaRankFragment_ViewBinding(MediaRankFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.media_rank_rightsmart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.media_rank_rightrecycler, "field 'recyclerView'", RecyclerView.class);
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.media_rank_leftrecycler, "field 'listLeft'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.media_rank_searchview, "field 'searchView'", SearchView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.media_rank_back, "field 'imageLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaRankFragment target = this.target;
    // A second unbind call throws, because the first sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to views of a layout that is going
    // away.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.listLeft = null;
    target.searchView = null;
    target.imageLeft = null;
  }
}
