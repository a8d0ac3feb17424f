package com.belbevik.component_live.vertical_live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the title row, indicator and pager of VerticalLiveListAty. No clicks are bound here;
 * the activity sets its own listeners.
 */
public class VerticalLiveListAty_ViewBinding implements Unbinder {
  private VerticalLiveListAty target;

  @UiThread
  public VerticalLiveListAty_ViewBinding(VerticalLiveListAty target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerticalLiveListAty_ViewBinding(VerticalLiveListAty target, View source) {
    this.target = target;

    target.mLiveBack = Utils.findRequiredViewAsType(source, R.id.mLiveBack, "field 'mLiveBack'", ImageView.class);
    target.mLiveIndicator = Utils.findRequiredViewAsType(source, R.id.mLiveIndicator, "field 'mLiveIndicator'", MagicIndicator.class);
    target.mLiveSearch = Utils.findRequiredViewAsType(source, R.id.mLiveSearch, "field 'mLiveSearch'", ImageView.class);
    target.mLiveViewpager = Utils.findRequiredViewAsType(source, R.id.mLiveViewpager, "field 'mLiveViewpager'", ViewPager2.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalLiveListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveBack = null;
    target.mLiveIndicator = null;
    target.mLiveSearch = null;
    target.mLiveViewpager = null;
    target.mTitle = null;
  }
}
