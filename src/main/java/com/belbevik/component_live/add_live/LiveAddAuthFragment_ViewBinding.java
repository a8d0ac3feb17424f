/*
 * Connects the four view fields of LiveAddAuthFragment to views in an inflated layout, and
 * detaches them later. The constructor looks up each id under source and assigns the result to the
 * fragment. unbind clears the same fields and may run only once per binding.
 */
package com.belbevik.component_live.add_live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Binds the name, id-card, photo and release views of LiveAddAuthFragment.
 */
public class LiveAddAuthFragment_ViewBinding implements Unbinder {
  /**
   * This field holds the fragment only between construction and unbind; null afterwards marks the
   * binding as cleared.
   */
  private LiveAddAuthFragment target;

  @UiThread
  public LiveAddAuthFragment_ViewBinding(LiveAddAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.mLiveAddAuthName = Utils.findRequiredViewAsType(source, R.id.live_add_auth_name, "field 'mLiveAddAuthName'", EditText.class);
    target.mLiveAddAuthCardName = Utils.findRequiredViewAsType(source, R.id.live_add_auth_card_name, "field 'mLiveAddAuthCardName'", EditText.class);
    target.mLiveAddAuthImg = Utils.findRequiredViewAsType(source, R.id.live_add_auth_img, "field 'mLiveAddAuthImg'", ImageView.class);
    target.mLiveAddAuthRelease = Utils.findRequiredViewAsType(source, R.id.live_add_auth_release, "field 'mLiveAddAuthRelease'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAddAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveAddAuthName = null;
    target.mLiveAddAuthCardName = null;
    target.mLiveAddAuthImg = null;
    target.mLiveAddAuthRelease = null;
  }
}
