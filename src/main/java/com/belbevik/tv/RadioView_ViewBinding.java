package com.belbevik.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binder that fills RadioView's view fields from its inflated card and wires its two
 * click handlers. RadioViewTwo has no binder of its own, so ButterKnife uses this one for it too.
 */
public class RadioView_ViewBinding implements Unbinder {
  private RadioView target;

  private View imgPlayView;

  private View txtRadioLiveStateView;

  public RadioView_ViewBinding(RadioView target) {
    this(target, target);
  }

  public RadioView_ViewBinding(final RadioView target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.txtLive = Utils.findRequiredViewAsType(source, R.id.txtLive, "field 'txtLive'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.liveGroup = Utils.findRequiredViewAsType(source, R.id.liveGroup, "field 'liveGroup'", Group.class);
    target.progressGroup = Utils.findRequiredViewAsType(source, R.id.progressGroup, "field 'progressGroup'", Group.class);
    target.bgText = Utils.findRequiredViewAsType(source, R.id.bgText, "field 'bgText'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.imgBox = Utils.findRequiredViewAsType(source, R.id.imgBox, "field 'imgBox'", ImageView.class);
    target.txtRadioName = Utils.findRequiredViewAsType(source, R.id.txtRadioName, "field 'txtRadioName'", TextView.class);
    target.txtChannelName = Utils.findRequiredViewAsType(source, R.id.txtChannelName, "field 'txtChannelName'", TextView.class);
    target.imgLiving = Utils.findRequiredViewAsType(source, R.id.imgLiving, "field 'imgLiving'", ImageView.class);
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layoutLive, "field 'layoutLive'", ConstraintLayout.class);
    target.imgIconSmall = Utils.findRequiredViewAsType(source, R.id.imgIconSmall, "field 'imgIconSmall'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'imgPlay'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlay();
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", TextView.class);
    // txtRadioLiveState is bound for its click only; no field receives it.
    view = Utils.findRequiredView(source, R.id.txtRadioLiveState, "method 'txtRadioLiveState'");
    txtRadioLiveStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRadioLiveState();
      }
    });
  }

  @Override
  public void unbind() {
    RadioView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.txtProgress = null;
    target.txtLive = null;
    target.txtDuration = null;
    target.liveGroup = null;
    target.progressGroup = null;
    target.bgText = null;
    target.imgIcon = null;
    target.imgBox = null;
    target.txtRadioName = null;
    target.txtChannelName = null;
    target.imgLiving = null;
    target.layoutLive = null;
    target.imgIconSmall = null;
    target.imgBack = null;
    target.tvChange = null;
    target.imgPlay = null;
    target.ivShare = null;

    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    txtRadioLiveStateView.setOnClickListener(null);
    txtRadioLiveStateView = null;
  }
}
