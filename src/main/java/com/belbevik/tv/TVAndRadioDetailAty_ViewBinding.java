/*
 * Binds the TV and radio detail screen's views by id into a TVAndRadioDetailAty's fields and wires
 * three views to its click handlers, using Butterknife's helper routines. Every lookup is
 * required, so the activity's layout must already be set when the binder is built. unbind later
 * clears the fields and the listeners so the activity holds no views after teardown, and it may be
 * called only once.
 */
package com.belbevik.tv;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.CommonDiscusBottomView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioDetailAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to reject a second call.
   */
  private TVAndRadioDetailAty target;

  /**
   * Views given click listeners are kept so unbind can detach the listeners, including the play
   * button's, which has no field on the target.
   */
  private View imgTvAdView;

  private View ivBackView;

  private View imgPlayView;

  public TVAndRadioDetailAty_ViewBinding(TVAndRadioDetailAty target) {
    // Searches the window's decor view, so ids are looked up across the whole content the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  public TVAndRadioDetailAty_ViewBinding(final TVAndRadioDetailAty target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is absent or the
    // view has another type, so a layout that drops or retypes one of these ids fails here at bind
    // time.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicator'", MagicIndicator.class);
    target.tvRb = Utils.findRequiredViewAsType(source, R.id.tv_rb, "field 'tvRb'", CheckBox.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.detail_vp, "field 'viewPager'", ViewPager2.class);
    target.layoutTv = Utils.findRequiredViewAsType(source, R.id.layout_tv, "field 'layoutTv'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    // The layout must declare SDTVPlayer for video_player, or the cast check throws.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    // This screen binds RadioViewTwo under the same id that the TV detail binder binds as
    // RadioView.
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioViewTwo.class);
    view = Utils.findRequiredView(source, R.id.img_tv_ad, "field 'imgTvAd' and method 'imgTvAd'");
    target.imgTvAd = Utils.castView(view, R.id.img_tv_ad, "field 'imgTvAd'", ImageView.class);
    imgTvAdView = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a fast double tap reaches imgTvAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgTvAd();
      }
    });
    target.imgRadioAd = Utils.findRequiredViewAsType(source, R.id.img_radio_ad, "field 'imgRadioAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.detail_line, "field 'line'");
    target.layoutDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutDetailBottom'", CommonDiscusBottomView.class);
    // The play button is bound only for its click, so imgPlayView is this binder's only reference
    // to it.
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
    TVAndRadioDetailAty target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llName = null;
    target.tvName = null;
    target.tvTime = null;
    target.indicator = null;
    target.tvRb = null;
    target.viewPager = null;
    target.layoutTv = null;
    target.appBarLayout = null;
    target.coordinator = null;
    target.toolbarLayout = null;
    target.groupImg = null;
    target.groupTv = null;
    target.imgBgTv = null;
    target.videoPlayer = null;
    target.radioView = null;
    target.imgTvAd = null;
    target.imgRadioAd = null;
    target.ivBack = null;
    target.toolbar = null;
    target.title = null;
    target.line = null;
    target.layoutDetailBottom = null;

    // Each listener captures the target, so detaching them keeps views that outlive the binding
    // from holding the activity.
    imgTvAdView.setOnClickListener(null);
    imgTvAdView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
