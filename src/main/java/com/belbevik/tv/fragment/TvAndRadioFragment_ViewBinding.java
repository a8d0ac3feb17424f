/*
 * Binds the fragment's views from an inflated layout and wires two debounced click handlers, then
 * undoes all of it in unbind. The constructor fills the target's view fields by resource id and
 * fails if a required view is missing. It also keeps the two clickable views so their listeners
 * can be removed later. unbind may run only once: a second call throws because target is already
 * null.
 */
package com.belbevik.tv.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.tv.R;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TvAndRadioFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so it also serves as the check that rejects a second unbind.
   */
  private TvAndRadioFragment target;

  /**
   * Kept only so unbind can remove the click listener from the img_play_tv view.
   */
  private View imgPlayTvView;

  private View imgPlayView;

  public TvAndRadioFragment_ViewBinding(final TvAndRadioFragment target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    // One view serves both as the imgPlayTv field and as the click source for imgPlayTv(), so it
    // is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.img_play_tv, "field 'imgPlayTv' and method 'imgPlayTv'");
    target.imgPlayTv = Utils.castView(view, R.id.img_play_tv, "field 'imgPlayTv'", ImageView.class);
    imgPlayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlayTv();
      }
    });
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv_logo, "field 'imgTvLogo'", ImageView.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    // img_play is bound only for its click handler; no field on the target receives this view.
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
    TvAndRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.imgPlayTv = null;
    target.imgTvLogo = null;
    target.radioView = null;
    target.indicator = null;
    target.viewPager = null;
    target.groupImg = null;
    target.groupTv = null;

    // The anonymous handlers capture the fragment, so removing them stops these views from keeping
    // a reference to it.
    imgPlayTvView.setOnClickListener(null);
    imgPlayTvView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
