/*
 * Butter Knife binding for `LiveFragment`. The constructor resolves six views from the inflated
 * layout into the fragment's fields, and `unbind` nulls the same six fields so the fragment keeps
 * no views afterwards. The fields are only usable after the constructor runs, and `unbind` may be
 * called once.
 */
package com.belbevik.component_live.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the pager, indicator, header group, search and add buttons and title of LiveFragment.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing from `source` or the view has another
    // class, and it names the field in the message.
    target.mLiveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'mLiveViewpager'", ViewPager2.class);
    target.mLiveIndicator = Utils.findRequiredViewAsType(source, R.id.live_indicator, "field 'mLiveIndicator'", MagicIndicator.class);
    target.mLiveHeadContainer = Utils.findRequiredViewAsType(source, R.id.live_head_container, "field 'mLiveHeadContainer'", Group.class);
    target.mLiveSearch = Utils.findRequiredViewAsType(source, R.id.live_search, "field 'mLiveSearch'", ImageView.class);
    target.mLiveAdd = Utils.findRequiredViewAsType(source, R.id.live_add, "field 'mLiveAdd'", ImageView.class);
    // The title field is bound from `live_list_title`, an id not named after the field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.live_list_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // Clearing `this.target` before the fields makes any later `unbind` throw, so the fields are
    // nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveViewpager = null;
    target.mLiveIndicator = null;
    target.mLiveHeadContainer = null;
    target.mLiveSearch = null;
    target.mLiveAdd = null;
    target.mTitle = null;
  }
}
