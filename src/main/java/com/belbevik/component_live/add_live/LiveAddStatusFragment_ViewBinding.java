/*
 * Attaches the status image, description text and back, auth and change buttons of
 * LiveAddStatusFragment to views under source, then detaches them on unbind. The constructor is
 * marked to run on the UI thread and assigns the fields one lookup at a time. unbind reverses this
 * by nulling every field, and only once.
 */
package com.belbevik.component_live.add_live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Binds the status image, text and the three action buttons of LiveAddStatusFragment.
 */
public class LiveAddStatusFragment_ViewBinding implements Unbinder {
  private LiveAddStatusFragment target;

  @UiThread
  public LiveAddStatusFragment_ViewBinding(LiveAddStatusFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view is not of the requested class, and any
    // later fields are then left unassigned.
    target.mLiveStatusImg = Utils.findRequiredViewAsType(source, R.id.live_status_img, "field 'mLiveStatusImg'", ImageView.class);
    target.mLiveStatusDes = Utils.findRequiredViewAsType(source, R.id.live_status_des, "field 'mLiveStatusDes'", TextView.class);
    target.mLiveStatusBack = Utils.findRequiredViewAsType(source, R.id.live_status_back, "field 'mLiveStatusBack'", Button.class);
    target.mLiveStatusAuth = Utils.findRequiredViewAsType(source, R.id.live_status_auth, "field 'mLiveStatusAuth'", Button.class);
    target.mLiveStatusChange = Utils.findRequiredViewAsType(source, R.id.live_status_change, "field 'mLiveStatusChange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAddStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw IllegalStateException, since the check
    // above reads this field.
    this.target = null;

    target.mLiveStatusImg = null;
    target.mLiveStatusDes = null;
    target.mLiveStatusBack = null;
    target.mLiveStatusAuth = null;
    target.mLiveStatusChange = null;
  }
}
