/*
 * Fills TVAndRadioTwoFragment's view fields from an inflated layout and attaches click forwarders
 * to five views. The constructor looks up each id under source, casts the view to the field's
 * declared type and stores it on the fragment. Views with a click handler get a debouncing
 * listener that calls the matching fragment method. unbind nulls every field and detaches every
 * listener, using the view references kept in this object, and may run only once.
 */
package com.belbevik.tv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.NestedScrollableHost;
import com.belbevik.tv.R;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ButterKnife binder that fills TVAndRadioTwoFragment's view fields and wires its click handlers.
 * unbind() undoes both.
 */
public class TVAndRadioTwoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TVAndRadioTwoFragment target;

  /**
   * Click views are kept here so unbind can detach their listeners after the fragment's fields are
   * nulled; img_play has no fragment field at all.
   */
  private View tvShareView;

  private View imgPlayTvView;

  private View tvMenuView;

  private View ivMenuView;

  private View imgPlayView;

  public TVAndRadioTwoFragment_ViewBinding(final TVAndRadioTwoFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing or the view has another class; the
    // quoted text names the field in that message.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    // The view is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'toShare'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", ImageView.class);
    tvShareView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled
    // clicks, so a quick double tap reaches toShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radio_view, "field 'radioView'", RadioView.class);
    view = Utils.findRequiredView(source, R.id.img_play_tv, "field 'imgPlayTv' and method 'imgPlayTv'");
    target.imgPlayTv = Utils.castView(view, R.id.img_play_tv, "field 'imgPlayTv'", ImageView.class);
    imgPlayTvView = view;
    // Calls the fragment's method imgPlayTv, which shares its name with the field set just above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlayTv();
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.commndbottmView, "field 'bottomView'", CommonDiscusBottomView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv_logo, "field 'imgTvLogo'", ImageView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    // The channel strip's RecyclerView is bound from tv_chann_list_two, and its scroll host from
    // tv_chann_layout_two.
    target.channelList = Utils.findRequiredViewAsType(source, R.id.tv_chann_list_two, "field 'channelList'", RecyclerView.class);
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.date_rv, "field 'dateRv'", RecyclerView.class);
    target.programRV = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'programRV'", RecyclerView.class);
    target.programLl = Utils.findRequiredViewAsType(source, R.id.program_ll, "field 'programLl'", LinearLayout.class);
    // tv_menu and iv_menu both open and close the programme list.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'showProgram'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProgram();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'showProgram'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // Calls the same showProgram as tv_menu, so whichever view is tapped reaches one toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProgram();
      }
    });
    target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'ivPlaying'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.channelLayout = Utils.findRequiredViewAsType(source, R.id.tv_chann_layout_two, "field 'channelLayout'", NestedScrollableHost.class);
    // img_play is bound for its click only; no field receives it.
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
    TVAndRadioTwoFragment target = this.target;
    // A second unbind throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop these views once its view hierarchy is destroyed.
    target.videoPlayer = null;
    target.tvShare = null;
    target.radioView = null;
    target.imgPlayTv = null;
    target.bottomView = null;
    target.viewPager = null;
    target.indicator = null;
    target.imgTvLogo = null;
    target.groupTv = null;
    target.groupImg = null;
    target.imgBgTv = null;
    target.channelList = null;
    target.dateRv = null;
    target.programRV = null;
    target.programLl = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.ivPlaying = null;
    target.llName = null;
    target.tvName = null;
    target.tvChannel = null;
    target.channelLayout = null;

    // Each listener captures the fragment, so it is removed in case the view outlives the binding.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    imgPlayTvView.setOnClickListener(null);
    imgPlayTvView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
