/*
 * Connects CarefulChosenFragment's view fields to views found by id in the given root, and routes
 * clicks on img_play to the fragment's onClick. Each lookup throws if its view is missing or of
 * another type, so the layout must contain all six ids; superPlayerModel and the adapters are not
 * touched here. unbind reverses the work once.
 */
package com.belbevik.tv.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.tv.R;
import com.belbevik.tv.SDTVPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarefulChosenFragment_ViewBinding implements Unbinder {
  private CarefulChosenFragment target;

  /**
   * Kept only so unbind can clear the click listener set on it.
   */
  private View imgPlayView;

  @UiThread
  public CarefulChosenFragment_ViewBinding(final CarefulChosenFragment target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_recyclerView, "field 'classifyRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv_logo, "field 'imgTvLogo'", ImageView.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarefulChosenFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call; the fields are then
    // nulled so the fragment holds no views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.refreshLayout = null;
    target.classifyRecyclerView = null;
    target.imgPlay = null;
    target.imgTvLogo = null;
    target.groupImg = null;

    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
