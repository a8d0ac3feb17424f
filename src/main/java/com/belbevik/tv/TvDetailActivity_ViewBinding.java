/*
 * Binds the TV detail screen's views by id into a TvDetailActivity's fields and wires four views
 * to its click handlers, using Butterknife's helper routines. Every lookup is required, so the
 * layout must be set before binding. unbind, which may run only once, nulls every field and
 * detaches every listener.
 */
package com.belbevik.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TvDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released and makes a second
   * unbind throw.
   */
  private TvDetailActivity target;

  /**
   * Clickable views are held so unbind can detach their listeners, even from txt_past_date and
   * img_play, which have no field on the target.
   */
  private View imgTvAdView;

  private View txtSubscribeView;

  private View txtPastDateView;

  private View imgPlayView;

  public TvDetailActivity_ViewBinding(TvDetailActivity target) {
    // Uses the window's decor view as root, so every id is searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public TvDetailActivity_ViewBinding(final TvDetailActivity target, View source) {
    this.target = target;

    View view;
    // An absent id, or a view whose class does not match, makes the lookup throw
    // IllegalStateException quoting the field description, so binding fails at once instead of
    // leaving a null field.
    target.layoutTv = Utils.findRequiredViewAsType(source, R.id.layout_tv, "field 'layoutTv'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    // video_player must be an SDTVPlayer, while radioView here is the plain RadioView type.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click target, and its description names both so a
    // failure points at either use.
    view = Utils.findRequiredView(source, R.id.img_tv_ad, "field 'imgTvAd' and method 'imgTvAd'");
    target.imgTvAd = Utils.castView(view, R.id.img_tv_ad, "field 'imgTvAd'", ImageView.class);
    imgTvAdView = view;
    // The debouncing listener drops taps that arrive before its posted re-enable runs, so a burst
    // of taps calls imgTvAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgTvAd();
      }
    });
    target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'dateRecyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgChannel = Utils.findRequiredViewAsType(source, R.id.img_channel, "field 'imgChannel'", ImageView.class);
    target.txtCateName = Utils.findRequiredViewAsType(source, R.id.txt_cate_name, "field 'txtCateName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtLiveTime = Utils.findRequiredViewAsType(source, R.id.txt_live_time, "field 'txtLiveTime'", TextView.class);
    // The subscribe text is both a field and a click target, so the activity can update it while
    // handling txtSubscribe.
    view = Utils.findRequiredView(source, R.id.txt_subscribe, "field 'txtSubscribe' and method 'txtSubscribe'");
    target.txtSubscribe = Utils.castView(view, R.id.txt_subscribe, "field 'txtSubscribe'", TextView.class);
    txtSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSubscribe();
      }
    });
    target.txtIntroduction = Utils.findRequiredViewAsType(source, R.id.txt_introduction, "field 'txtIntroduction'", CommentTextView.class);
    target.layoutDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutDetailBottom'", CommonDiscusBottomView.class);
    // txt_past_date and img_play are bound only for clicks; the activity reaches their views only
    // through these handlers.
    view = Utils.findRequiredView(source, R.id.txt_past_date, "method 'txtPastDate'");
    txtPastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtPastDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "method 'imgPlay'");
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlay();
      }
    });
  }

  @Override
  public void unbind() {
    TvDetailActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTv = null;
    target.appBarLayout = null;
    target.toolbarLayout = null;
    target.groupImg = null;
    target.groupTv = null;
    target.imgBgTv = null;
    target.videoPlayer = null;
    target.radioView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.imgTvAd = null;
    target.dateRecyclerView = null;
    target.txtTitle = null;
    target.imgChannel = null;
    target.txtCateName = null;
    target.txtDate = null;
    target.txtLiveTime = null;
    target.txtSubscribe = null;
    target.txtIntroduction = null;
    target.layoutDetailBottom = null;

    // Each listener captures the target, so detaching them stops the views from keeping the
    // activity reachable after unbind.
    imgTvAdView.setOnClickListener(null);
    imgTvAdView = null;
    txtSubscribeView.setOnClickListener(null);
    txtSubscribeView = null;
    txtPastDateView.setOnClickListener(null);
    txtPastDateView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
